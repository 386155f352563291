package net.brivilin.launcher.views;

import android.view.View;

/**
 * A view that shows one tile.
 */
public interface TileView {
    /**
     * The part of the view that a drag lifts, such as its icon.
     */
    View getDragView();

    /**
     * Icon mode shows the icon alone, without the name.
     */
    void setIconMode(boolean iconMode);
}
