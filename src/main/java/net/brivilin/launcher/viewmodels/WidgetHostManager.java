/*
 * Handles app widgets for the launcher activity. pickWidget allocates an id and starts the system
 * picker. Its result reaches handleActivityResult, which runs the widget's configure activity when
 * it has one and otherwise adds the widget directly. The widget is added as a tile on the current
 * screen through LauncherModel, and a cancelled result frees the allocated id. The class also
 * builds host views for widget ids and turns widget pixel sizes into grid cell counts.
 */
package net.brivilin.launcher.viewmodels;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import net.brivilin.launcher.LauncherActivity;
import net.brivilin.launcher.R;
import net.brivilin.launcher.ZenApplication;
import net.brivilin.launcher.util.ui.AppContextHolder;
import net.brivilin.launcher.util.ui.DpConverter;
import net.brivilin.launcher.views.widget.WidgetHost;
import net.brivilin.launcher.views.widget.WidgetView;
import net.brivilin.shared.DeviceUtils;

/**
 * Process-wide singleton holding the activity it was last created with; a new activity, such as
 * one recreated on a configuration change, gets a new instance.
 */
public class WidgetHostManager {
    private static WidgetHostManager instance = null;

    private Activity activity;
    private AppWidgetManager widgetManager;

    /**
     * Calls with the activity already held return the existing instance unchanged.
     */
    public static WidgetHostManager getInstance(Activity activity) {
        // Compared by identity, so any activity object other than the one held replaces the
        // instance.
        if (instance == null || instance.activity != activity) {
            instance = new WidgetHostManager(activity);
        }
        return instance;
    }

    /**
     * Returns null before the first getInstance, and otherwise the instance for the activity
     * passed most recently.
     */
    public static WidgetHostManager peekInstance() {
        return instance;
    }

    /**
     * Width and height are converted independently by the same rule.
     */
    public static GridSize createTileSize(int width, int height) {
        ZenApplication application = ZenApplication.getInstance();
        return GridSize.of(
                toCellCount(width, AppContextHolder.getInstance(application), application),
                toCellCount(height, AppContextHolder.getInstance(application), application));
    }

    // Snaps to the standard widget sizes, otherwise derives the count from the cell size (at most 4).
    private static int toCellCount(int length, DpConverter dpConverter, Context context) {
        int count;
        // The four standard sizes, 40, 110, 180 and 250 dp, each match within less than 2 px. If
        // dpToPx(110) gives 220, lengths 219 to 221 give 2 cells.
        if (Math.abs((int) dpConverter.dpToPx(context, 40.0F) - length) < 2) {
            count = 1;
        } else if (Math.abs((int) dpConverter.dpToPx(context, 110.0F) - length) < 2) {
            count = 2;
        } else if (Math.abs((int) dpConverter.dpToPx(context, 180.0F) - length) < 2) {
            count = 3;
        } else if (Math.abs((int) dpConverter.dpToPx(context, 250.0F) - length) < 2) {
            count = 4;
        } else {
            // Divides by the smaller cell dimension and rounds up: 300 px with a 128 px cell gives
            // 2.34, which becomes 3. A zero length gives 0.
            count = (int) Math.ceil(((float) length) / Math.min(DeviceUtils.getCellWidth(), DeviceUtils.getCellHeight()));
            if (count > 4) {
                count = 4;
            }
        }
        return count;
    }

    private AppWidgetHost widgetHost;

    private WidgetHostManager(Activity activity) {
        this.activity = activity;
        this.widgetManager = AppWidgetManager.getInstance(activity);
        this.widgetHost = new WidgetHost(activity, R.id.APPWIDGET_HOST_ID);
    }

    public void deleteWidget(final int widgetId) {
        widgetHost.deleteAppWidgetId(widgetId);
    }

    public void pickWidget() {
        // The id is allocated before picking; handleActivityResult frees it on a cancelled result
        // that carries it.
        final int appWidgetId = widgetHost.allocateAppWidgetId();

        Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Empty lists of custom info and extras, so the picker offers no custom entries.
        addCustomExtras(pickIntent);
        activity.startActivityForResult(pickIntent, REQUEST_PICK_APPWIDGET);
    }

    /**
     * These codes tell the two results apart in handleActivityResult; any other code returns false
     * there.
     */
    private static final int REQUEST_PICK_APPWIDGET = 250;
    private static final int REQUEST_CREATE_APPWIDGET = 251;

    void addCustomExtras(Intent pickIntent) {
        pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_INFO,
                new ArrayList<AppWidgetProviderInfo>());

        ArrayList<Bundle> customExtras = new ArrayList<Bundle>();
        pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_EXTRAS,
                customExtras);
    }

    public boolean handleActivityResult(
            int requestCode, int resultCode, Intent data) {
        // An OK result with an unknown request code falls through and returns false.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PICK_APPWIDGET) {
                configureWidget(data);
                return true;
            } else if (requestCode == REQUEST_CREATE_APPWIDGET) {
                addWidget(data);
                return true;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (data != null) {
                // Clean up the appWidgetId if we canceled
                int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                // -1 is the default used when the result carries no widget id.
                if (appWidgetId != -1) {
                    widgetHost.deleteAppWidgetId(appWidgetId);
                    return true;
                }
            }
        }

        return false;
    }

    private void configureWidget(Intent data) {
        Bundle extras = data.getExtras();
        int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        AppWidgetProviderInfo appWidgetInfo = getProviderInfo(appWidgetId);
        if (appWidgetInfo.configure != null) {
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            intent.setComponent(appWidgetInfo.configure);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // This activity's result comes back with REQUEST_CREATE_APPWIDGET and goes to
            // addWidget.
            activity.startActivityForResult(intent, REQUEST_CREATE_APPWIDGET);
        } else {
            // add the widget w/o running the configuration activity

            addWidget(data);
        }
    }

    private void addWidget(Intent data) {
        Bundle extras = data.getExtras();
        int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        AppWidgetProviderInfo appWidgetInfo = getProviderInfo(appWidgetId);
        // The activity must be a LauncherActivity; the widget goes to the screen shown when the
        // result arrives.
        int screenIndex = ((LauncherActivity) activity).getCurrentScreenIndex();
        LauncherModel.getInstance().addWidgetTile(appWidgetId, appWidgetInfo, screenIndex);
    }

    public WidgetView createWidgetView(int widgetId) {
        // A WidgetView is always returned; if building the host view fails, the exception is
        // printed and the view has no host view.
        WidgetView view = new WidgetView(activity);
        try {
            AppWidgetProviderInfo providerInfo = getProviderInfo(widgetId);
            AppWidgetHostView hostView = widgetHost.createView(activity, widgetId, providerInfo);
            hostView.setAppWidget(widgetId, providerInfo);
            view.setAppWidgetHostView(hostView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public AppWidgetProviderInfo getProviderInfo(int widgetId) {
        return widgetManager.getAppWidgetInfo(widgetId);
    }

    /**
     * Between startListening and stopListening the host receives widget updates, per
     * AppWidgetHost.
     */
    public void startListening() {
        widgetHost.startListening();
    }

    public void stopListening() {
        widgetHost.stopListening();
    }

}
