/*
 * Bitmap helpers for icons: Drawable to Bitmap and back, plus a transparency measurement.
 * measureTransparentEdges copies the pixels once and asks countTransparentEdge how far
 * transparency reaches in from the corners. Past a threshold it returns a fixed result; otherwise
 * it scans every pixel for a transparency percentage and the leftmost opaque column.
 */
package net.brivilin.launcher.icons;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import net.brivilin.launcher.ZenApplication_;

public class IconUtils {
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap rather than a copy, so recycling the result also
            // affects the drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

    public static Drawable toDrawable(Bitmap bitmap) {
        // Uses the application's resources so the drawable takes on the display density.
        return new BitmapDrawable(ZenApplication_.getInstance().getResources(), bitmap);
    }

    /**
     * Returns {percent, edge}. alphaLimit is compared with the 0-255 alpha byte, so a pixel whose
     * alpha is below it counts as transparent.
     */
    public static int[] measureTransparentEdges(Bitmap bitmap, int alphaLimit, double edgeTransparentLimit) {
        int[] results = new int[2];
        int height = bitmap.getHeight(), width = bitmap.getWidth();
        // Copy pixels to our temporary array
        int[] rgb = new int[width * height];
        bitmap.getPixels(rgb, 0, width, 0, 0, width, height);

        int transparentEdges = countTransparentEdge(height, width, rgb, alphaLimit);
        // Example: a 100x100 bitmap with a 12-pixel transparent corner diagonal and a limit of 0.1
        // gives 0.12, so the fixed {50, 0} is returned without the full scan.
        if (transparentEdges / (float) Math.min(height, width) > edgeTransparentLimit) {// transparent edges
            results[0] = 50;
            results[1] = 0;
        } else {
            // Count transparent pixels and find the smallest x of an opaque pixel
            int opaqueEdges = width;
            boolean hasOpaque;
            int count = 0;

            for (int y = 0; y < height; y++) {
                hasOpaque = false;
                for (int x = 0; x < width; x++) {
                    if ((rgb[y * width + x] >>> 24) < alphaLimit) {// transparent
                        count++;
                    } else if (!hasOpaque || opaqueEdges > 0) {
                        hasOpaque = true;
                        if (opaqueEdges > x) {
                            opaqueEdges = x;
                        }
                    }
                }
            }
            int realArea = (width - opaqueEdges * 2) * (height - opaqueEdges * 2);
            // Treats every pixel outside the inner area as transparent. For 100x100 with an edge
            // of 10, realArea is 6400, and 4000 transparent pixels give (4000 - 3600) * 100 / 6400
            // = 6 percent.
            results[0] = (count - (width * height - realArea)) * 100 / realArea;
            results[1] = opaqueEdges;
        }
        return results;
    }

    /**
     * Counts transparent pixels along each corner's diagonal, stopping at the first opaque one,
     * and returns the longest of the four runs.
     */
    private static int countTransparentEdge(int height, int width, int[] rgb, final int alphaLimit) {
        // Walk diagonally inwards from each corner while pixels stay transparent
        int topHeight = 0, bottomHeight = 0, leftWidth = 0, rightWidth = 0;
        // Top-left corner
        for (int x = 0, y = 0; x < width && y < height; x++, y++) {
            if (rgb[y * width + x] >>> 24 < alphaLimit) {
                topHeight++;
            } else {
                break;
            }
        }
        // Top-right corner
        for (int i = width - 1, j = 0; i > -1 && j < height; i--, j++) {
            if (rgb[j * width + i] >>> 24 < alphaLimit) {
                rightWidth++;
            } else {
                break;
            }
        }
        // Bottom-left corner
        for (int i = height - 1, j = 0; i > -1 && j < width; i--, j++) {
            if (rgb[i * width + j] >>> 24 < alphaLimit) {
                bottomHeight++;
            } else {
                break;
            }
        }
        // Bottom-right corner
        for (int i = width - 1, j = height - 1; i > -1 && j > -1; i--, j--) {
            if (rgb[j * width + i] >>> 24 < alphaLimit) {
                leftWidth++;
            } else {
                break;
            }
        }
        return Math.max(Math.max(topHeight, bottomHeight), Math.max(rightWidth, leftWidth));
    }
}
