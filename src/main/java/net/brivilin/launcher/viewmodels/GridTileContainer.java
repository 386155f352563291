/*
 * Holds tiles of varying sizes on a fixed width-by-height grid, where each cell stores a reference
 * to the tile covering it, so a 2x2 tile fills four cells. Tiles go to the first free area found
 * by scanning rows top to bottom, or to a given position if that area is empty; insertion,
 * removal, batch moves and replacement each notify the owning Container. Collection methods are
 * derived from the cell array, and iteration keeps only each tile's top-left cell so a tile is
 * counted once.
 */
package net.brivilin.launcher.viewmodels;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Maps;

public class GridTileContainer implements TileContainer {
    final GridSize size;
    /**
     * Indexed as grid[x][y], width first, matching the dimensions passed to Array.newInstance.
     */
    private final Tile[][] grid;
    private final Container owner;

    public boolean add(Tile object) {
        return addTile(object);
    }

    public GridTileContainer(Container owner, GridSize size) {
        this.owner = owner;
        this.size = size;
        this.grid = (Tile[][]) Array.newInstance(Tile.class, new int[]{size.getWidth(), size.getHeight()});
    }

    public boolean appendTile(Tile tile) {
        GridPosition space = findSpace(tile.getSize());
        return insertTile(tile, space);
    }

    public boolean insertTile(Tile tile, GridPosition position) {
        boolean added = false;
        Preconditions.checkNotNull(tile);
        Preconditions.checkNotNull(position);
        // Insertion succeeds only for a valid position whose whole area lies inside the grid and
        // is empty; otherwise it returns false and changes nothing.
        if (!(position == GridPosition.INVALID || !isAreaFree(position.getX(), position.getY(), tile.getSize()))) {
            occupyArea(position, tile.getSize(), tile);
            tile.setPosition(position);
            tile.setContainer(this);
            // The owner is told only after the cells, position and container link are all set.
            this.owner.notifyTileAdded(tile);
            added = true;
        }
        return added;
    }

    public Tile getTileAt(GridPosition position) {
        // Positions outside the grid give null rather than an array index error.
        if (position == GridPosition.INVALID || !this.size.containsPosition(position)) {
            return null;
        }
        return this.grid[position.getX()][position.getY()];
    }

    public boolean moveTile(Tile tile, GridPosition position) {
        return false;
    }

    public boolean applyMoves(Map<Tile, GridPosition> moves) {
        Map<Tile, GridPosition> previousPositions = Maps.newHashMap();
        // Two passes are needed: all old areas are cleared first, so a tile moving into another
        // moving tile's old cells is not wiped when that tile's old area is cleared later.
        for (Tile tile : moves.keySet()) {
            GridPosition nextPosition = (GridPosition) moves.get(tile);
            GridPosition previousPosition = tile.getPosition();
            tile.setPosition(nextPosition);
            previousPositions.put(tile, previousPosition);
            occupyArea(previousPosition, tile.getSize(), null);
        }
        for (Tile tile2 : previousPositions.keySet()) {
            occupyArea(tile2.getPosition(), tile2.getSize(), tile2);
        }
        // The owner receives each moved tile mapped to its previous position.
        this.owner.notifyTilesMoved(previousPositions);
        return true;
    }

    public Tile removeAt(GridPosition position) {
        Tile tile = getTileAt(position);
        if (tile != null) {
            // Clears from the tile's own top-left position, so passing any cell the tile covers
            // removes the whole tile; the owner is given the position that was passed in.
            occupyArea(tile.getPosition(), tile.getSize(), null);
            tile.setPosition(GridPosition.INVALID);
            tile.setContainer((TileContainer) null);
            this.owner.notifyTileRemoved(tile, position);
        }
        return tile;
    }

    public boolean containsTile(Tile tile) {
        return tile != null
        && getTileAt(tile.getPosition()) == tile;
    }

    public GridPosition findSpace(GridSize space) {
        if (this.size.containsSize(space)) {
            int gridHeight = this.size.getHeight();
            int gridWidth = this.size.getWidth();
            int spaceHeight = space.getHeight();
            int spaceWidth = space.getWidth();
            // Scans row by row, leftmost first; on a 4x4 grid a 2x2 space is tried at x and y from
            // 0 to 2, and the first empty area wins.
            for (int y = 0; y <= gridHeight - spaceHeight; y++) {
                for (int x = 0; x <= gridWidth - spaceWidth; x++) {
                    if (isAreaFree(x, y, space)) {
                        return GridPosition.of(x, y);
                    }
                }
            }
        }
        return GridPosition.INVALID;
    }

    public boolean swapTiles(Tile source, Tile dest) {
        boolean swapped = false;
        Preconditions.checkNotNull(source);
        Preconditions.checkNotNull(dest);
        // source must belong to this container's owner and dest to no owner at all; dest then
        // takes over source's cells and source is detached.
        Preconditions.checkArgument((boolean) (source.getOwner() == this.owner), (Object) "source tile is not in the container");
        Preconditions.checkArgument((boolean) (dest.getOwner() == null), (Object) "dest tile must not be in container");
        // Only equal sizes can be exchanged; otherwise false is returned and nothing changes.
        if (source.getSize().equals(dest.getSize())) {
            GridPosition sourcePos = source.getPosition();
            source.setPosition(GridPosition.INVALID);
            source.setContainer((TileContainer) null);
            occupyArea(sourcePos, source.getSize(), dest);
            dest.setPosition(sourcePos);
            dest.setContainer(this);
            this.owner.notifyTileReplaced(sourcePos, source, dest);
            swapped = true;
        }
        return swapped;
    }

    private boolean isAreaFree(int x, int y, GridSize size) {
        boolean free = false;
        // Only the right and bottom edges are checked, so x and y are expected to be non-negative;
        // the scan returns false at the first occupied cell.
        if (size.getWidth() + x <= this.size.getWidth() && size.getHeight() + y <= this.size.getHeight()) {
            for (int j = 0; j < size.getHeight(); j++) {
                for (int i = 0; i < size.getWidth(); i++) {
                    if (this.grid[x + i][y + j] != null) {
                        return free;
                    }
                }
            }
            free = true;
        }
        return free;
    }

    /**
     * Writes the same tile reference into every cell of the area, or clears it when tile is null;
     * callers pass an area that lies inside the grid.
     */
    private void occupyArea(GridPosition position, GridSize size, Tile tile) {
        int height = size.getHeight();
        int width = size.getWidth();
        int x = position.getX();
        int y = position.getY();
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                this.grid[i + x][j + y] = tile;
            }
        }
    }

    public GridSize getGridSize() {
        return this.size;
    }

    public Container getOwner() {
        return this.owner;
    }

    public boolean addTile(Tile tile) {
        return appendTile(tile);
    }

    public boolean addAll(Collection<? extends Tile> tiles) {
        // Iterables.all stops at the first false, so tiles after one that does not fit are not
        // added.
        return Iterables.all(tiles, new Predicate<Tile>() {
            public boolean apply(Tile tile) {
                return appendTile(tile);
            }
        });
    }

    public void clear() {
        // Cells covered by an already removed multi-cell tile read null, so removeAt returns null
        // for them and nothing happens.
        for (GridPosition position : PositionIterator.asIterable(PositionIterator.positionsOf(this))) {
            removeAt(position);
        }
    }

    public boolean contains(Object object) {
        if (object == null || !(object instanceof Tile)) {
            return false;
        }
        return containsTile((Tile) object);
    }

    public boolean containsAll(Collection<?> collection) {
        return Iterables.all(collection, new Predicate<Object>() {
            public boolean apply(Object object) {
                return contains(object);
            }
        });
    }

    public boolean isEmpty() {
        return Iterators.all(PositionIterator.positionsOf(this), new Predicate<GridPosition>() {
            public boolean apply(GridPosition position) {
                return getTileAt(position) == null;
            }
        });
    }

    public Iterator<Tile> iterator() {
        // Each tile is yielded once, from its top-left cell, in row order.
        return PositionIterator.nonNullTiles(PositionIterator.tilesAt(this, PositionIterator.filterPositions(this, PositionIterator.positionsOf(this))));
    }

    public boolean remove(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof Tile) {
            return containsTile((Tile) object) && removeAt(((Tile) object).getPosition()) != null;
        }
        // A non-null object that is not a Tile raises ClassCastException instead of returning
        // false.
        throw new ClassCastException();
    }

    public boolean removeAll(Collection<?> collection) {
        boolean removed = false;
        for (Object object : collection) {
            removed |= remove(object);
        }
        return removed;
    }

    public boolean retainAll(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }

    public int size() {
        // Counts by walking every cell, so the cost grows with the grid area rather than the tile
        // count.
        return Iterators.size(iterator());
    }

    public Object[] toArray() {
        return Iterators.toArray(iterator(), Object.class);
    }

    public <T> T[] toArray(T[] array) {
        throw new UnsupportedOperationException();
    }
}
