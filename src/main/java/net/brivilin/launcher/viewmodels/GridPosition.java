/*
 * Immutable integer cell coordinates on a tile grid, with a shared INVALID sentinel that stands
 * for any off-grid position. The factory and offset methods return INVALID for negative
 * coordinates, and next walks a rectangular window in row-major order until it reaches INVALID.
 * Ordering is also row-major: by y first, then by x.
 */
package net.brivilin.launcher.viewmodels;

import com.google.gson.JsonElement;

import net.brivilin.launcher.report.ReportMarker;
import net.brivilin.launcher.analytics.JsonBuilder;

public class GridPosition implements Comparable, ReportMarker {

    public static final GridPosition ORIGIN = new GridPosition(0, 0);

    /**
     * An anonymous subclass whose offsets return itself, so any arithmetic on an invalid position
     * stays invalid. Because equals compares classes, it never equals a plain position that holds
     * the same numbers.
     */
    public static final GridPosition INVALID = new GridPosition(-1, -1) {

        @Override
        public int compareTo(Object other) {
            return super.compareToPosition((GridPosition) other);
        }

        @Override
        public JsonBuilder<? extends JsonElement> toJson() {
            return JsonBuilder.parse("<Invalid Position>");
        }

        @Override
        public String toString() {
            return "<Invalid Position>";
        }

        @Override
        public GridPosition offsetY(int y) {
            return this;
        }

        @Override
        public GridPosition offsetX(int x) {
            return this;
        }

    };

    private final int y;

    private final int x;

    public static GridPosition of(int x, int y) {
        // A negative value in either coordinate gives INVALID: of(2, -1) is INVALID, while of(0,
        // 0) is a new object equal to ORIGIN.
        return x >= 0 && y >= 0 ? new GridPosition(x, y) : INVALID;
    }

    /**
     * Steps one cell right and, past the window's right edge, wraps to start's column on the next
     * row. With start (0,0) and clip 2x2, (1,0) gives (0,1), and (1,1) gives INVALID because row 2
     * lies outside the window; INVALID in gives INVALID out.
     */
    public static GridPosition next(GridPosition start, GridSize clip, GridPosition current) {
        if (current != INVALID) {
            int x = current.getX() + 1;
            int y = current.getY();
            if (x >= start.getX() + clip.getWidth()) {
                x = start.getX();
                y = current.getY() + 1;
            }

            if (y >= start.getY() + clip.getHeight()) {
                current = INVALID;
            } else {
                current = GridPosition.of(x, y);
            }
        }

        return current;
    }

    GridPosition(int x, int y) {
        this.y = y;
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public int getX() {
        return x;
    }

    @Override
    public boolean equals(Object other) {
        boolean result = true;
        if (this == other) {
            result = true;
        } else if (other == null || getClass() != other.getClass()) {
            result = false;
        } else {
            GridPosition that = (GridPosition) other;
            if (x != that.x) {
                result = false;
            } else if (y != that.y) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = y;
        result = 31 * result + x;
        return result;
    }

    @Override
    public int compareTo(Object other) {
        return compareToPosition((GridPosition) other);
    }

    public int compareToPosition(GridPosition o) {
        // The result is negative when this position is on an earlier row, or on the same row
        // further left: (5,0) sorts before (0,1).
        int value = y - o.y;
        return (value == 0) ? x - o.x : value;
    }

    public JsonBuilder<? extends JsonElement> toJson() {
        return JsonBuilder.newObject()
        .putNumber("x", getX())
        .putNumber("y", getY());
    }

    @Override
    public String toString() {
        return String.format("(%d, %d)", x, y);
    }

    /**
     * Goes through of(), so moving below zero yields INVALID; for example, (0,3).offsetY(-4) is
     * INVALID.
     */
    public GridPosition offsetY(int dy) {
        return of(x, y + dy);
    }

    public GridPosition offsetX(int dx) {
        return of(x + dx, y);
    }
}
