/*
 * Immutable width and height of a grid region. It tests whether a cell lies inside the region and
 * whether another size fits within it.
 */
package net.brivilin.launcher.viewmodels;

import net.brivilin.launcher.report.ReportMarker;

public class GridSize implements ReportMarker {

    public static final GridSize ONE = new GridSize(1, 1);

    public static final GridSize ZERO = new GridSize(0, 0);

    private final int width;

    private final int height;

    private GridSize(int w, int h) {
        width = w;
        height = h;
    }

    public static GridSize of(int width, int height) {
        return new GridSize(width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object other) {
        boolean result = true;
        if (this == other) {
            result = true;
        } else if (other == null || getClass() != other.getClass()) {
            result = false;
        } else {
            GridSize that = (GridSize) other;
            if (height != that.height) {
                result = false;
            } else if (width != that.width) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }

    /**
     * Uses half-open bounds: a 4x4 size contains (3,3) but not (4,0), and it never contains a
     * negative coordinate, so INVALID (-1,-1) is always outside.
     */
    public boolean containsPosition(GridPosition position) {
        int x = position.getX();
        int y = position.getY();
        return (x >= 0 && y >= 0) && (x < width && y < height);
    }

    @Override
    public String toString() {
        return String.format("(w:%d, h:%d)", width, height);
    }

    /**
     * True only when both dimensions are at least as large: 4x2 holds 3x2 but not 2x3.
     */
    public boolean containsSize(GridSize size) {
        return height >= size.height && width >= size.width;
    }
}
