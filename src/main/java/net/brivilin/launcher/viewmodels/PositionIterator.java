/*
 * Produces the grid cells of a GridTileContainer and builds tile iterators from them by chaining
 * Guava filters and transforms: positionsOf yields every cell, filterPositions keeps tile origins,
 * tilesAt maps cells to tiles and nonNullTiles drops empty results. The class itself is a lazy
 * cursor whose following cell comes from GridPosition.next.
 */
package net.brivilin.launcher.viewmodels;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterators;
import com.google.common.collect.UnmodifiableIterator;

import java.util.Iterator;

/**
 * Walks the cells of a rectangle in the order defined by GridPosition.next, beginning with the
 * start cell itself.
 */
public class PositionIterator implements Iterator {
    private static final UnmodifiableIterator<GridPosition> EMPTY = ImmutableList.<GridPosition>of().iterator();

    private final GridPosition start;
    private final GridSize size;
    private GridPosition current;
    private boolean started;

    private PositionIterator(GridPosition start, GridSize size) {
        this.start = start;
        this.size = size;
        this.current = GridPosition.INVALID;
    }

    public static Iterator<GridPosition> positionsOf(GridTileContainer container) {
        return positionsIn(container, GridPosition.ORIGIN, container.getGridSize());
    }

    public static Iterator<GridPosition> positionsIn(final GridTileContainer container, GridPosition start, GridSize size) {
        // Checks that the bottom-right cell lies in the container; for start (0,0) and size 4x3
        // that cell is (3,2).
        if (container.size.containsPosition(GridPosition.of(start.getX() + size.getWidth() - 1, start.getY() + size.getHeight() - 1))) {
            return new PositionIterator(start, size);
        }
        // A shared immutable empty iterator is returned when the rectangle does not fit.
        return EMPTY;
    }

    // Keeps only the top-left cell of each tile, so every tile is reported once.
    public static Iterator<GridPosition> filterPositions(final TileContainer container, Iterator<GridPosition> iterator) {
        return Iterators.filter(iterator, new Predicate<GridPosition>() {
            public boolean apply(GridPosition position) {
                Tile tile = container.getTileAt(position);
                Tile left = container.getTileAt(position.offsetX(-1));
                Tile above = container.getTileAt(position.offsetY(-1));
                // For a 2x2 tile at (1,1), cells (2,1), (1,2) and (2,2) match the tile to their
                // left or above and are dropped; cells on the top row or left column rely on
                // getTileAt returning null off the grid.
                return (tile == null || tile == left || tile == above) ? false : true;
            }
        });
    }

    public static Iterator<Tile> tilesAt(final TileContainer container, Iterator<GridPosition> iterator) {
        return Iterators.transform(iterator, new Function<GridPosition, Tile>() {
            public Tile apply(GridPosition position) {
                return container.getTileAt(position);
            }
        });
    }

    public static Iterator<Tile> nonNullTiles(Iterator<Tile> iterator) {
        return Iterators.filter(iterator, new Predicate<Tile>() {
            public boolean apply(Tile tile) {
                return tile != null;
            }
        });
    }

    public static <T> Iterable<T> asIterable(final Iterator<T> iterator) {
        return new Iterable<T>() {
            public Iterator<T> iterator() {
                // Always hands back the same iterator, so the Iterable supports only one pass.
                return iterator;
            }
        };
    }

    public boolean hasNext() {
        // Before the first call the start cell itself is pending; afterwards there is more only
        // while GridPosition.next finds a following cell.
        return !started || GridPosition.next(this.start, this.size, this.current) != GridPosition.INVALID;
    }

    public GridPosition nextPosition() {
        // The first call returns start; later calls advance from the current cell.
        this.current = started ? GridPosition.next(this.start, this.size, this.current) : this.start;
        started = true;
        return this.current;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    public Object next() {
        return nextPosition();
    }
}
