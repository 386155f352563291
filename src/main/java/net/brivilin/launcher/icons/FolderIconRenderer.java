/*
 * Composes a folder icon: up to four child bitmaps are drawn as a 2x2 grid onto a scratch bitmap,
 * then a background is scaled to full size and the grid is drawn over it with padding. toBitmap
 * converts a Drawable into a Bitmap for callers that hold drawables.
 */
package net.brivilin.launcher.icons;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class FolderIconRenderer {

    public Bitmap drawFolderIcon(Bitmap[] children, Bitmap bg, int finalIconSize) {
        if (children == null || children.length <= 0 || bg == null) {
            return null;
        }
        Bitmap finalBitmap = Bitmap.createBitmap(finalIconSize, finalIconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        Rect fullRect = new Rect(0, 0, finalBitmap.getWidth(), finalBitmap.getHeight());

        // Now draw the children
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        int rows = 2;
        int cols = 2;
        // The cell side is the icon width divided by 2.4. For a 120 px icon it is 50, giving cells
        // from 5 to 50 and from 55 to 100 on each axis, each inset 5 px at its top-left.
        int previewIconSize = (int) (finalBitmap.getWidth() / 2.4);
        int iconsCount = 0;
        // Only the first four children get a rectangle and are drawn; extra children leave their
        // slot null.
        final Rect[] cellRects = new Rect[children.length];
        exit: for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                if (iconsCount == children.length) {
                    break exit;
                }
                cellRects[iconsCount] = new Rect(previewIconSize * col + 5, previewIconSize * row + 5,
                        previewIconSize * (col + 1), previewIconSize * (row + 1));
                iconsCount++;
            }
        }
        for (int i = 0; i < iconsCount; i++) {
            if (children[i] == null || children[i].isRecycled()) {
                continue;
            }
            canvas.drawBitmap(children[i], fullRect, cellRects[i], paint);
        }
        // Merge them
        Bitmap result = Bitmap.createBitmap(finalIconSize, finalIconSize, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(result);
        Rect childRect = new Rect(0, 0, bg.getWidth(), bg.getHeight());
        // Centers the grid: for 120 px, (120 - 100 - 5) / 2 = 7.
        int padding = (finalIconSize - (previewIconSize * 2) - 5) / 2;
        canvas.drawBitmap(bg, childRect, fullRect, paint);
        canvas.drawBitmap(finalBitmap, padding, padding, paint);
        // Both the scratch bitmap and bg are recycled, so the caller must not reuse bg; the child
        // bitmaps stay usable.
        finalBitmap.recycle();
        bg.recycle();
        return result;
    }

    public Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A drawable with no intrinsic size reports -1 here, which Bitmap.createBitmap rejects
            // with an exception.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }
}
