/*
 * On the desktop fragment, publishes a TileMoveAction for the given tile, with the pager's current
 * page index as the target.
 */
package net.brivilin.launcher.desktop;

import net.brivilin.launcher.viewmodels.Tile;
import net.brivilin.launcher.viewmodels.TileMoveAction;

public class ScreenOpenEvent extends DesktopFragmentEvent{
    private final Tile tile;

    public ScreenOpenEvent(Tile tile){
        this.tile = tile;
    }

    @Override
    public void onEvent(DesktopFragment handler) {
        new TileMoveAction(tile, handler.viewPager.getCurrentItem()).publish();
    }
}
