/*
 * Removes a package's widgets whose IDs the system AppWidgetManager no longer reports, and logs
 * any exception instead of throwing it.
 */
package net.brivilin.launcher.models.sync;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;

import java.util.ArrayList;
import java.util.List;

import net.brivilin.launcher.ZenApplication;
import net.brivilin.launcher.models.AppPackage;
import net.brivilin.launcher.models.WidgetInfo;

public class StaleWidgetRemover {
    public void removeStaleWidgets(AppPackage pkg) {
        try {
            AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(ZenApplication.getContext());
            List<WidgetInfo> widgetsToRemove = new ArrayList<>();
            for (WidgetInfo widget : pkg.getWidgets().values()) {
                AppWidgetProviderInfo info = mAppWidgetManager.getAppWidgetInfo(widget.getId());
                // A null provider info means the system has no widget for this ID, so the widget
                // is queued for removal.
                if (info == null) {
                    widgetsToRemove.add(widget);
                }
            }
            // Removal runs after the scan, so nothing is removed while the widget map is iterated.
            // An exception partway through can leave only some widgets removed.
            for (WidgetInfo widget : widgetsToRemove) {
                widget.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
