/*
 * Combines the Collection view of a set of tiles with grid operations: finding free space, reading
 * the tile at a position, inserting, appending, moving, swapping and removing tiles, and reaching
 * the owning Container.
 */
package net.brivilin.launcher.viewmodels;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public interface TileContainer extends Iterable<Tile>, Collection<Tile> {
    GridPosition findSpace(GridSize gridSize);

    GridSize getGridSize();

    Tile getTileAt(GridPosition gridPosition);

    boolean applyMoves(Map<Tile, GridPosition> map);

    boolean appendTile(Tile tile);

    boolean swapTiles(Tile tile, Tile tile2);

    boolean insertTile(Tile tile, GridPosition gridPosition);

    Container getOwner();

    boolean containsTile(Tile tile);

    Tile removeAt(GridPosition gridPosition);

    Iterator<Tile> iterator();

    boolean moveTile(Tile tile, GridPosition gridPosition);
}
