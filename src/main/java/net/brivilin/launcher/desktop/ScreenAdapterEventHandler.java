/*
 * Event handler that makes the ScreenAdapter it is given refresh.
 */
package net.brivilin.launcher.desktop;

import net.brivilin.launcher.events.ValueEventSubscriber;

public class ScreenAdapterEventHandler extends ValueEventSubscriber<ScreenAdapter> {

    @Override
    public void onEvent(ScreenAdapter screenAdapter) {
        screenAdapter.refresh();
    }
}
