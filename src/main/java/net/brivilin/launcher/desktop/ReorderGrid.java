/*
 * Keeps a cell-by-cell occupancy map, cells[x][y], of tiles and clears room in it by pushing tiles
 * aside. Tiles are placed at their home positions on construction and on reset.
 * makeRoomLeft/Right/Up/Down push every tile overlapping a target area one cell at a time in one
 * direction, recursively pushing whatever stands in the way, and report false once a tile would
 * cross the grid edge. getMovedItems then lists the tiles no longer at home. isInTriangle is a
 * standalone geometry test for callers.
 */
package net.brivilin.launcher.desktop;

import android.graphics.PointF;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import net.brivilin.launcher.viewmodels.GridPosition;
import net.brivilin.launcher.viewmodels.GridSize;
import net.brivilin.launcher.viewmodels.Tile;

public class ReorderGrid {

    private final GridSize gridSize;

    /**
     * Each cell holds the item covering it, or null; a tile spanning several cells is referenced
     * from each of them.
     */
    private GridItem[][] cells;

    /**
     * Kept so that reset can rebuild the map from the same tiles.
     */
    private final Iterable<Tile> items;

    /**
     * Tiles are placed in iteration order. A tile whose home is invalid or overlaps an earlier
     * tile is left out of the map.
     */
    public ReorderGrid(GridSize gridSize, Iterable<Tile> items) {
        super();
        this.items = items;
        this.gridSize = gridSize;
        this.cells = new GridItem[gridSize.getWidth()][gridSize.getHeight()];
        placeItems(items);
    }

    /**
     * M is inside when it lies on the same side of all three edges, which works for either winding
     * order. For example, with X (0,0), Y (10,0), Z (5,5) and M (5,1), the three products are 10,
     * 20 and 20, all non-negative, so M is inside. A product of exactly 0 counts as non-negative,
     * so a point on an edge is inside only when the interior gives positive products.
     */
    public static boolean isInTriangle(PointF M, PointF X, PointF Y, PointF Z) {
        boolean b1 = crossProduct(M, X, Y) < 0.0f;
        boolean b2 = crossProduct(M, Y, Z) < 0.0f;
        boolean b3 = crossProduct(M, Z, X) < 0.0f;

        return ((b1 == b2) && (b2 == b3));
    }

    /**
     * Z-component of (p1 - p3) × (p2 - p3); its sign tells on which side of the line through p3
     * and p2 the point p1 lies.
     */
    private static float crossProduct(PointF p1, PointF p2, PointF p3) {
        return (p1.x - p3.x) * (p2.y - p3.y) - (p2.x - p3.x) * (p1.y - p3.y);
    }

    /**
     * Scans row by row and lists each distinct item whose position object is not its home position
     * object. Unmoved items are skipped because tryPlace stores the tile's own position object,
     * while moveItem installs the destination built by the push methods. The contains check keeps
     * a multi-cell item from being listed once per cell.
     */
    public List<GridItem> getMovedItems() {
        List<GridItem> items = new ArrayList<GridItem>();
        for (int y = 0; y < gridSize.getHeight(); y++) {
            for (int x = 0; x < gridSize.getWidth(); x++) {
                GridItem item = cells[x][y];
                if (item != null) {
                    if (!items.contains(item) && item.getPosition() != item.getHomePosition()) {
                        items.add(item);
                    }
                }
            }
        }
        return items;
    }

    /**
     * Drops all pushes by rebuilding the map from the tiles' home positions.
     */
    public void reset() {
        cells = new GridItem[gridSize.getWidth()][gridSize.getHeight()];
        placeItems(items);
    }

    /**
     * Repeats passes until the area is empty. Each pass scans column by column from the left and
     * pushes each item found one cell left, so an item reaching two cells into the area needs two
     * passes. Returns false as soon as one push fails, keeping the moves already made. For
     * example, clearing (2,1) with 1x1 items at (2,1) and (1,1) first moves the second to (0,1),
     * then the first to (1,1); if a third item fills (0,1), the push fails at the left edge.
     */
    public boolean makeRoomLeft(GridPosition position, GridSize span) {
        boolean free = true;
        List<GridItem> pushedGridItems = new ArrayList<GridItem>();
        while (!isAreaFree(position.getX(), position.getY(), span)) {
            // Cleared on each pass so that an item covering several cells is pushed only once per
            // pass.
            pushedGridItems.clear();
            for (int x = position.getX(); x < position.getX() + span.getWidth(); x++) {
                for (int y = position.getY(); y < position.getY() + span.getHeight(); y++) {
                    GridItem item = getItemAt(GridPosition.of(x, y));
                    if (item != null) {
                        if (!pushedGridItems.contains(item)) {
                            pushedGridItems.add(item);
                            free = pushLeft(item);
                            if (!free) {
                                return free;
                            }
                        }
                    }
                }
            }
        }

        return free;
    }

    /**
     * Mirror of makeRoomLeft that scans columns from the right edge of the area, so the item
     * nearest the push direction moves first.
     */
    public boolean makeRoomRight(GridPosition position, GridSize span) {
        boolean free = true;
        List<GridItem> pushedGridItems = new ArrayList<GridItem>();
        while (!isAreaFree(position.getX(), position.getY(), span)) {
            pushedGridItems.clear();
            for (int x = position.getX() + span.getWidth() - 1; x >= position.getX(); x--) {
                for (int y = position.getY(); y < position.getY() + span.getHeight(); y++) {
                    GridItem item = getItemAt(GridPosition.of(x, y));
                    if (item != null) {
                        if (!pushedGridItems.contains(item)) {
                            pushedGridItems.add(item);
                            free = pushRight(item);
                            if (!free) {
                                return free;
                            }
                        }
                    }
                }
            }
        }
        return free;
    }

    /**
     * Mirror of makeRoomLeft pushing up, scanning rows from the top of the area.
     */
    public boolean makeRoomUp(GridPosition position, GridSize span) {
        boolean free = true;
        List<GridItem> pushedGridItems = new ArrayList<GridItem>();
        while (!isAreaFree(position.getX(), position.getY(), span)) {
            pushedGridItems.clear();
            for (int y = position.getY(); y < position.getY() + span.getHeight(); y++) {
                for (int x = position.getX(); x < position.getX() + span.getWidth(); x++) {
                    GridItem item = getItemAt(GridPosition.of(x, y));
                    if (item != null) {
                        if (!pushedGridItems.contains(item)) {
                            pushedGridItems.add(item);
                            free = pushUp(item);
                            if (!free) {
                                return free;
                            }
                        }
                    }
                }
            }
        }
        return free;
    }

    /**
     * Mirror of makeRoomLeft pushing down, scanning rows from the bottom of the area so the
     * nearest item moves first.
     */
    public boolean makeRoomDown(GridPosition position, GridSize span) {
        boolean free = true;
        List<GridItem> pushedGridItems = new ArrayList<GridItem>();
        while (!isAreaFree(position.getX(), position.getY(), span)) {
            pushedGridItems.clear();
            for (int y = position.getY() + span.getHeight() - 1; y >= position.getY(); y--) {
                for (int x = position.getX(); x < position.getX() + span.getWidth(); x++) {
                    GridItem item = getItemAt(GridPosition.of(x, y));
                    if (item != null) {
                        if (!pushedGridItems.contains(item)) {
                            pushedGridItems.add(item);
                            free = pushDown(item);
                            if (!free) {
                                return free;
                            }
                        }
                    }
                }
            }
        }
        return free;
    }

    /**
     * Moves the item one column left, first pushing each distinct blocker in the column just left
     * of it. Only that column needs pushing, since the rest of the shifted footprint is the item's
     * own cells, which isAreaFreeExcept ignores. Returns false at column 0 or when any blocker's
     * push fails.
     */
    private boolean pushLeft(GridItem item) {
        GridPosition position = item.getPosition();
        GridSize span = item.getSpan();
        if (position.getX() - 1 < 0) {
            return false;
        }
        if (!isAreaFreeExcept(position.getX() - 1, position.getY(), span, item)) {
            int x = position.getX() - 1;
            List<GridItem> pushedGridItems = new ArrayList<GridItem>();
            for (int y = position.getY(); y < position.getY() + span.getHeight(); y++) {
                GridItem blocker = getItemAt(GridPosition.of(x, y));
                if (blocker != null) {
                    if (!pushedGridItems.contains(blocker)) {
                        pushedGridItems.add(blocker);
                        boolean free = pushLeft(blocker);
                        if (!free) {
                            return free;
                        }
                    }
                }
            }
        }
        return moveItem(item, GridPosition.of(position.getX() - 1, position.getY()));
    }

    /**
     * Same as pushLeft, working on the row above the item; fails at row 0.
     */
    private boolean pushUp(GridItem item) {
        GridPosition position = item.getPosition();
        GridSize span = item.getSpan();
        if (position.getY() - 1 < 0) {
            return false;
        }
        if (!isAreaFreeExcept(position.getX(), position.getY() - 1, span, item)) {
            int y = position.getY() - 1;
            List<GridItem> pushedGridItems = new ArrayList<GridItem>();
            for (int x = position.getX(); x < position.getX() + span.getWidth(); x++) {
                GridItem blocker = getItemAt(GridPosition.of(x, y));
                if (blocker != null) {
                    if (!pushedGridItems.contains(blocker)) {
                        pushedGridItems.add(blocker);
                        boolean free = pushUp(blocker);
                        if (!free) {
                            return free;
                        }
                    }
                }
            }
        }
        return moveItem(item, GridPosition.of(position.getX(), position.getY() - 1));
    }

    /**
     * Same as pushLeft toward the right; the leading column is x + width. An item already touching
     * the right edge fails, for example x 2 with width 2 on a 4-wide grid gives 4 ≥ 4.
     */
    private boolean pushRight(GridItem item) {
        GridPosition position = item.getPosition();
        GridSize span = item.getSpan();
        if (position.getX() + span.getWidth() >= gridSize.getWidth()) {
            return false;
        }
        if (!isAreaFreeExcept(position.getX() + 1, position.getY(), span, item)) {
            int x = position.getX() + span.getWidth();
            List<GridItem> pushedGridItems = new ArrayList<GridItem>();
            for (int y = position.getY(); y < position.getY() + span.getHeight(); y++) {
                GridItem blocker = getItemAt(GridPosition.of(x, y));
                if (blocker != null) {
                    if (!pushedGridItems.contains(blocker)) {
                        pushedGridItems.add(blocker);
                        boolean free = pushRight(blocker);
                        if (!free) {
                            return free;
                        }
                    }
                }
            }
        }
        return moveItem(item, GridPosition.of(position.getX() + 1, position.getY()));
    }

    /**
     * Same as pushRight, downward: the leading row is y + height, and an item whose bottom touches
     * the last row cannot move.
     */
    private boolean pushDown(GridItem item) {
        GridPosition position = item.getPosition();
        GridSize span = item.getSpan();
        if (position.getY() + span.getHeight() >= gridSize.getHeight()) {
            return false;
        }
        if (!isAreaFreeExcept(position.getX(), position.getY() + 1, span, item)) {
            int y = position.getY() + span.getHeight();
            List<GridItem> pushedGridItems = new ArrayList<GridItem>();
            for (int x = position.getX(); x < position.getX() + span.getWidth(); x++) {
                GridItem blocker = getItemAt(GridPosition.of(x, y));
                if (blocker != null) {
                    if (!pushedGridItems.contains(blocker)) {
                        pushedGridItems.add(blocker);
                        boolean free = pushDown(blocker);
                        if (!free) {
                            return free;
                        }
                    }
                }
            }
        }
        return moveItem(item, GridPosition.of(position.getX(), position.getY() + 1));
    }

    /**
     * Clears the old footprint before filling the new one, so cells shared by both stay owned by
     * the item; in the opposite order they would end up null. The destination must lie inside the
     * grid, since fillCells does not check bounds. Always returns true.
     */
    public boolean moveItem(GridItem item, GridPosition destination) {
        GridPosition originalPosition = item.getPosition();
        item.setPosition(destination);
        fillCells(originalPosition, item.getSpan(), null);
        fillCells(item.getPosition(), item.getSpan(), item);
        return true;
    }

    /**
     * Tiles that fail placement are simply left out of the map.
     */
    private void placeItems(Iterable<Tile> items) {
        for (Tile tile : items) {
            GridItem item = new GridItem(tile);
            tryPlace(item, tile.getPosition());
        }
    }

    /**
     * INVALID is recognized by reference as a sentinel, and checkNotNull throws
     * NullPointerException for a null argument. On success the item's position becomes the exact
     * object passed in.
     */
    private boolean tryPlace(GridItem item, GridPosition position) {
        Preconditions.checkNotNull(item);
        Preconditions.checkNotNull(position);

        if (position == GridPosition.INVALID) {
            return false;
        }

        if (isAreaFree(position.getX(), position.getY(), item.getSpan())) {
            fillCells(position, item.getSpan(), item);
            item.setPosition(position);
            return true;
        }

        return false;
    }

    /**
     * Returns null for INVALID, for positions the grid size rejects and for empty cells.
     */
    public GridItem getItemAt(GridPosition position) {
        GridItem item;
        if (position == GridPosition.INVALID || !gridSize.containsPosition(position)) {
            item = null;
        } else {
            item = cells[position.getX()][position.getY()];
        }

        return item;
    }

    /**
     * An area running past the right or bottom edge counts as occupied. For example, on a 4-wide
     * grid a 2-wide area at x 3 would end at 5, so it is refused.
     */
    private boolean isAreaFree(int startX, int startY, GridSize span) {
        if (startX + span.getWidth() > gridSize.getWidth() || startY + span.getHeight() > gridSize.getHeight()) {
            return false;
        }

        for (int y = 0; y < span.getHeight(); y++) {
            for (int x = 0; x < span.getWidth(); x++) {
                if (cells[startX + x][startY + y] != null) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Like isAreaFree, but cells held by the given item count as free, so an item can test a
     * footprint that overlaps its current one.
     */
    private boolean isAreaFreeExcept(int startX, int startY, GridSize span, GridItem item) {
        if (startX + span.getWidth() > gridSize.getWidth() || startY + span.getHeight() > gridSize.getHeight()) {
            return false;
        }

        for (int y = 0; y < span.getHeight(); y++) {
            for (int x = 0; x < span.getWidth(); x++) {
                if (cells[startX + x][startY + y] != null && cells[startX + x][startY + y] != item) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Writes item, or null to clear, into every cell of the span, with no bounds checks.
     */
    private void fillCells(GridPosition destination, GridSize span, GridItem item) {
        final int spanHeight = span.getHeight();
        final int spanWidth = span.getWidth();
        final int startX = destination.getX();
        final int startY = destination.getY();

        for (int y = 0; y < spanHeight; y++) {
            for (int x = 0; x < spanWidth; x++) {
                cells[startX + x][startY + y] = item;
            }
        }
    }
}
