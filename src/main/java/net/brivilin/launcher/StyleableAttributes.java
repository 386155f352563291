package net.brivilin.launcher;

/**
 * The styleable attribute sets that views read by index.
 */
public final class StyleableAttributes {
    /**
     * orientation, background, interval, radius, drag-mode radius, drag-mode stroke width, active
     * radius, snap, dot colour, active dot colour.
     */
    public static final int[] DotPageIndicator = R.styleable.DotPageIndicator;

    /**
     * Holds only constants, so the private constructor keeps it from being instantiated.
     */
    private StyleableAttributes() {
    }
}
