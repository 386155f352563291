/*
 * Page step for ScrollPagerEvent: an offset of -1 moves one page left, +1 one page right.
 */
package net.brivilin.launcher.desktop;

public enum Direction {
    LEFT(-1),
    RIGHT(1);

    Direction(int offset) {
        this.offset = offset;
    }

    public final int offset;
}
