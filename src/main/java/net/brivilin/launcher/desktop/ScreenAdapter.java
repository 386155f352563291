/*
 * App adapter for a grid container that is registered on the event bus from construction until
 * destroy, and refreshes itself when handed a ScreenAdapterEventHandler.
 */
package net.brivilin.launcher.desktop;

import android.content.Context;

import net.brivilin.launcher.AppAdapter;
import net.brivilin.launcher.events.Bus;
import net.brivilin.launcher.viewmodels.GridContainer;

public class ScreenAdapter extends AppAdapter {

    public ScreenAdapter(Context context, GridContainer tile) {
        super(context, tile);
        Bus.registerSubscriber(this);
    }

    @Override
    protected String getAdapterName() {
        return "ScreenAdapter";
    }

    @Override
    public void destroy() {
        super.destroy();
        Bus.unregisterSubscriber(this);
    }

    /**
     * The handler receives this adapter and decides what to do with it.
     */
    public void onEvent(ScreenAdapterEventHandler handler) {
        handler.onEvent(this);
    }
}
