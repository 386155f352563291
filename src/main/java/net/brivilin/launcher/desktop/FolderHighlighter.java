/*
 * Holds the on/off state and target rectangle of a folder highlight bitmap. show and hide only
 * invalidate the host, whose own drawing must call draw to paint it.
 */
package net.brivilin.launcher.desktop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * Draws the folder highlight on its host while a tile hovers over one that it can make a folder
 * with.
 */
public class FolderHighlighter {
    private final View host;
    private final Bitmap bitmap;
    private final Rect sourceRect = new Rect();
    private final Rect targetRect = new Rect();
    private boolean showing;

    public FolderHighlighter(View host, Bitmap bitmap) {
        this.host = host;
        this.bitmap = bitmap;
    }

    public void show() {
        showing = true;
        host.invalidate();
    }

    public void hide() {
        // Invalidates only on a real change, so repeated hide calls cause no redraw.
        if (showing) {
            showing = false;
            host.invalidate();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void setSourceRect(Rect rect) {
        sourceRect.set(rect);
    }

    public void setTargetRect(Rect rect) {
        targetRect.set(rect);
    }

    public void draw(Canvas canvas) {
        if (showing) {
            // The bitmap is scaled to fill targetRect, so callers set the rectangle before
            // showing.
            canvas.drawBitmap(bitmap, null, targetRect, null);
        }
    }
}
