package net.brivilin.launcher.views.widget;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame that a widget tile shows its app widget in.
 */
public class WidgetView extends FrameLayout {
    public WidgetView(Context context) {
        super(context);
    }

    public void setAppWidgetHostView(AppWidgetHostView hostView) {
        removeAllViews();
        addView(hostView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
