/*
 * A thin AppWidgetHost; hostId says which host's widgets this instance manages.
 */
package net.brivilin.launcher.views.widget;

import android.appwidget.AppWidgetHost;
import android.content.Context;

/**
 * The launcher's app widget host.
 */
public class WidgetHost extends AppWidgetHost {
    public WidgetHost(Context context, int hostId) {
        super(context, hostId);
    }
}
