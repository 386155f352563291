/*
 * Wraps a tile for the reorder grid. Pushes change only the working position, while the tile keeps
 * its home position and supplies the span.
 */
package net.brivilin.launcher.desktop;

import net.brivilin.launcher.viewmodels.GridPosition;
import net.brivilin.launcher.viewmodels.GridSize;
import net.brivilin.launcher.viewmodels.Tile;

public class GridItem {

    private Tile item;

    private GridPosition position;

    public GridItem(Tile item) {
        this.item = item;
        this.position = GridPosition.of(item.getPosition().getX(), item.getPosition().getY());
    }

    public GridSize getSpan() {
        return item.getSize();
    }

    public GridPosition getPosition() {
        return position;
    }

    public void setPosition(GridPosition position) {
        this.position = position;
    }

    public GridPosition getHomePosition() {
        return item.getPosition();
    }

    @Override
    protected Object clone() {
        return copy();
    }

    /**
     * The copy starts at the home cell, not at this item's working position.
     */
    protected GridItem copy() {
        return new GridItem(item);
    }
}
