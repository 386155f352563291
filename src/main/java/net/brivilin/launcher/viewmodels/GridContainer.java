/*
 * Container whose tiles sit in a GridTileContainer of the given size; height and width are read
 * from the layout, and swaps are delegated to the tile container.
 */
package net.brivilin.launcher.viewmodels;

public abstract class GridContainer extends Container {
    protected GridContainer(GridSize size) {
        super();
        setTiles(new GridTileContainer(this, size));
    }

    public int getHeight() {
        return getLayout().getHeight();
    }

    public int getWidth() {
        return getLayout().getWidth();
    }

    public boolean swapTiles(Tile srcTile, Tile targetTile) {
        return getTiles().swapTiles(srcTile, targetTile);
    }
}
