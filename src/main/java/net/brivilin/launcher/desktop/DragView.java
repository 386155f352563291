package net.brivilin.launcher.desktop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

/**
 * The picture of a tile that follows the finger during a drag.
 */
public class DragView extends ImageView {
    private final Bitmap bitmap;
    private Bitmap outline;

    public DragView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
    }

    /**
     * The tile's shape in white, drawn where it would land.
     */
    public Bitmap getDragOutline() {
        // Built on the first call and cached, so every later call returns the same bitmap.
        if (outline == null) {
            outline = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            // SRC_IN keeps only the tile's alpha. Every drawn pixel becomes white at half alpha
            // (0x80), and transparent pixels stay transparent.
            paint.setColorFilter(new PorterDuffColorFilter(0x80FFFFFF, PorterDuff.Mode.SRC_IN));
            new Canvas(outline).drawBitmap(bitmap, 0, 0, paint);
        }
        return outline;
    }
}
