/*
 * Keeps single-cell tiles in an ordered list and derives each tile's grid position from its list
 * index with a fixed column count, filling rows left to right. Inserting, moving or removing a
 * tile shifts the positions of the tiles after it; shiftTiles records each shifted tile's old
 * position in the positions map, and flushPendingUpdates then sends them to the owner in one
 * notifyTilesMoved call and empties the map. The grid grows by rows as tiles are added, so its
 * height follows the tile count.
 */
package net.brivilin.launcher.viewmodels;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

public class ListTileContainer implements TileContainer {
private final Container owner;
/**
 * Used as a divisor when turning indices into positions, so it must be positive.
 */
private final int columns;

@Override
public boolean add(Tile object) {
    return addTile(object);
}

@Override
public Object clone() {
    return copy();
}

    private final List<Tile> tiles;
    /**
     * Pending previous positions of tiles that shiftTiles moved, waiting for flushPendingUpdates.
     */
    private final Map<Tile, GridPosition> positions;



        public ListTileContainer(Container owner, int columns){
            this.owner = owner;
            this.columns = columns;
            this.tiles = Lists.newArrayList();
            this.positions = Maps.newHashMap();
        }

    public boolean appendTile(Tile tile) {
        // Only 1x1 tiles are accepted; the tile goes to the next index, so with 4 columns and 5
        // tiles it lands at (1,1).
        if (!tile.getSize().equals(GridSize.ONE)) {
            return false;
        }
        GridPosition position = indexToPosition(tiles.size());
        tile.setContainer(this);
        tile.setPosition(position);
        tiles.add(tile);
        owner.notifyTileAdded(tile);
        return true;
    }

    public boolean insertTile(Tile tile, GridPosition position) {
        if (position == GridPosition.INVALID) {
            return false;
        }
        int index = positionToIndex(position);
        // An index past the end of the list makes List.add throw IndexOutOfBoundsException.
        tiles.add(index, tile);
        tile.setContainer(this);
        // Reassigns positions from the inserted tile to the end of the list.
        shiftTilesFrom(index);
        owner.notifyTileAdded(tile);
        flushPendingUpdates();
        return true;
    }

    private void flushPendingUpdates() {
        if (positions.size() > 0) {
            // A copy is sent because the map is cleared right after.
            owner.notifyTilesMoved(Maps.newHashMap(positions));
            positions.clear();
        }
    }

    protected void shiftTilesFrom(int index) {
        shiftTiles(index, tiles.size() - 1);
    }

    // Reassigns positions for the given index range and records the previous ones.
    protected void shiftTiles(int index, int targetIndex) {
        positions.clear();
        // Stops at the end of the list even if targetIndex is larger.
        for (int i = index; i < tiles.size() && i <= targetIndex; i++) {
            Tile current = tiles.get(i);
            positions.put(current, current.getPosition());
            current.setPosition(indexToPosition(i));
        }
    }

    public Tile getTileAt(GridPosition position) {
        int index = positionToIndex(position);
        Tile tile = null;
        try {
            // Any out-of-range index, including -1 from INVALID, throws inside get and ends up
            // returning null.
            tile = tiles.get(index);
            return tile;
        } catch (IndexOutOfBoundsException ex) {
            return tile;
        }
    }



    private GridPosition indexToPosition(int index) {
        // With 4 columns, index 6 gives y = 1 and x = 2, that is (2,1).
        int y = index / columns;
        int x = index % columns;
        return GridPosition.of(x, y);
    }

    private int positionToIndex(final GridPosition position) {
        if (position == GridPosition.INVALID) return -1;
        return position.getY() * columns + position.getX();
    }

    public boolean moveTile(final Tile tile, final GridPosition newPosition) {
        boolean moved = false;
        Preconditions.checkNotNull(tile);
        Preconditions.checkNotNull(newPosition);
        Preconditions.checkArgument(newPosition != GridPosition.INVALID,
                "Cannot move to INVALID POSITION");
        GridPosition oldPosition = tile.getPosition();
        // Moving to the current position returns false and sends no notification.
        if (!oldPosition.equals(newPosition)) {
            int oldIndex = positionToIndex(oldPosition);
            int newIndex = positionToIndex(newPosition);
            // The new index must be that of a tile in the list.
            Preconditions.checkElementIndex(newIndex, size(), "Cannot move tile to " + newPosition.toString());
            if (oldIndex > newIndex) {
                // Moving back: with tiles A B C D E, E from index 4 to 1 gives A E B C D E,
                // removing index 5 leaves A E B C D, and positions 1 to 4 are reassigned.
                tiles.add(newIndex, tile);
                tiles.remove(oldIndex + 1);
                shiftTiles(newIndex, oldIndex);
            } else {
                // Moving forward: A from index 0 to 2 is added at 3, giving B C A D E once index 0
                // is removed, and positions 0 to 2 are reassigned.
                tiles.add(newIndex + 1, tile);
                tiles.remove(oldIndex);
                shiftTiles(oldIndex, newIndex);
            }
            flushPendingUpdates();
            moved = true;
        }
        return moved;
    }

    public boolean applyMoves(Map<Tile, GridPosition> moves) {
        return false;
    }

    public Tile removeAt(final GridPosition gridPosition) {
        if (gridPosition == GridPosition.INVALID) return null;
        int index = positionToIndex(gridPosition);
        // List.remove throws IndexOutOfBoundsException for an index outside the list.
        Tile tile = tiles.remove(index);
        if (tile != null) {
            // Later tiles move up by one index; the owner hears of the removal before the moves.
            shiftTilesFrom(index);
            tile.setPosition(GridPosition.INVALID);
            tile.setContainer((TileContainer) null);
            owner.notifyTileRemoved(tile, gridPosition);
            flushPendingUpdates();
        }
        return tile;
    }

    public boolean containsTile(final Tile tile) {
        return tile != null

                && getTileAt(tile.getPosition()) == tile;
    }


    public GridPosition findSpace(final GridSize size) {
        if (!size.equals(GridSize.ONE)){
            return GridPosition.INVALID;
        }

        // The only free slot is the one after the last tile.
        return indexToPosition(tiles.size());
    }


    public GridSize getGridSize() {
        if (tiles.size() == 0) {
            return GridSize.of(columns, 0);
        }

        // Row count is the ceiling of tiles over columns: 5 tiles in 4 columns give (5 - 1) / 4 +
        // 1 = 2 rows.
        int rows = (tiles.size() - 1) / columns + 1;
        return GridSize.of(columns, rows);
    }

    public boolean swapTiles(Tile source, Tile dest) {
        return false;
    }

    public Container getOwner() {
        return owner;
    }

    public boolean addTile(Tile tile) {
        return appendTile(tile);
    }

    public boolean addAll(Collection<? extends Tile> tiles) {
        return Iterables.all(tiles, new Predicate<Tile>() {
            public boolean apply(Tile tile) {
                return appendTile(tile);
            }
        });
    }

    public void clear() {
        // Only positions are reset before the list is emptied; no owner notification is sent.
        for (Tile tile : tiles) {
            tile.setPosition(GridPosition.INVALID);
        }
        tiles.clear();
    }

    public boolean contains(Object object) {
        if (object == null || !(object instanceof Tile)) return false;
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
        return tiles.isEmpty();
    }

    public boolean remove(Object object) {
        if (object == null) return false;
        if (!(object instanceof Tile)) throw new ClassCastException();
        return containsTile((Tile) object) && removeAt(((Tile) object).getPosition()) != null;
    }

    public boolean removeAll(Collection<?> collection) {
        // The result is true if any element was removed.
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
        return tiles.size();
    }

    public Object[] toArray() {
        return tiles.toArray();
    }

    public <T> T[] toArray(T[] array) {
        return tiles.toArray(array);
    }

    public Iterator<Tile> iterator() {
        // Yields tiles in list order, which is also their row-major position order.
        return tiles.iterator();
    }

    public ListTileContainer copy() {
        // The new container holds the same Tile instances, whose container and position fields are
        // left unchanged; the pending positions map is not copied.
        ListTileContainer copy = new ListTileContainer(owner, columns);
        copy.tiles.addAll(tiles);
        return copy;
    }



}
