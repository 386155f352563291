/*
 * Refreshes a DesktopCellLayout on suspend and resume, and defers the work while a drop is in
 * progress. suspend rebuilds at once, or sets refreshPending when the layout is dropping.
 */
package net.brivilin.launcher.desktop;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.brivilin.launcher.Suspendable;
import net.brivilin.launcher.views.widget.WidgetView;

class CellLayoutListener implements Suspendable {
    final DesktopCellLayout layout;

    CellLayoutListener(DesktopCellLayout layout) {
        this.layout = layout;
    }

    @Override
    public void suspend() {
        if(!layout.isDropping){
            layout.rebuildViews();
        } else {
            layout.refreshPending = true;
        }
    }

    @Override
    public void resume() {
        if(!layout.isDropping){
            // Widgets are collected first and removed in a second pass, because removing inside
            // the index loop would shift later children and skip some.
            List<View> widgetViews = new ArrayList<View>();

            for(int i = 0, count = layout.container.getChildCount(); i < count; i++){
                View childAt = layout.container.getChildAt(i);
                if(childAt instanceof WidgetView){
                    widgetViews.add(childAt);
                }
            }

            if(widgetViews.size() > 0) {
                for(View view : widgetViews){
                    layout.container.removeView(view);
                }

                // Rebuilds only when a widget was removed. While dropping, resume does nothing and
                // sets no flag.
                layout.rebuildViews();
            }
        }
    }
}
