package net.brivilin.launcher.models;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import net.brivilin.launcher.icons.IconUtils;
import net.brivilin.shared.error.ErrorReporter;

/**
 * Draws an app icon onto a rounded square.
 * Should not throw.
 */
public class IconStyler {

    /**
     * Main entry of this class.
     * @param icon original icon
     * @return new icon if style applied; Otherwise, original icon
     */
    public static Drawable applyIconStyle(Drawable icon) {
        try {
            icon = buildStyledIcon(icon);
        } catch (Throwable e) {
            // report and fall back to the original icon
            ErrorReporter.reportError(e);
        }
        return icon;
    }

    private static Drawable buildStyledIcon(Drawable srcIcon) {
        Bitmap srcBitmap = IconUtils.toBitmap(srcIcon);
        int w = srcBitmap.getWidth(), h = srcBitmap.getHeight();

        // measure transparent padding at edge of logo
        int[] ret = IconUtils.measureTransparentEdges(srcBitmap, 80, 0.21);
        int edge = ret[0], inset = ret[1];

        int size, f;  // final size and size before headroom
        // A logo counts as filling its bounds when its transparent edge is at least 8 or its inset
        // is at least an eighth of the width. For example, with w = 96 the inset must be 12 or
        // more.
        boolean fit = edge >= 8 || inset >= w / 8;  // whether logo almost fill in its square bounds?
        if (fit) {
            size = Math.max(w, h);
            // Grows the size so the logo takes up 80% of it. For example, 96 / 0.8 = 120.
            f = (int) (size / 0.8);
        } else {
            size = Math.min(w, h);
            // Crops the transparent inset from both sides. For example, 96 - 2 * 10 = 76.
            f = size - inset * 2;
        }
        // add headroom
        size = (int) (f * 0.90);

        Bitmap dstBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (fit) {
            // Draws a translucent white backdrop, then restores full alpha so the logo itself is
            // drawn opaque.
            paint.setColor(0x66ffffff);
            int radius = (int) (size * 0.2469);
            canvas.drawRoundRect(new RectF(0, 0, size, size), radius, radius, paint);
            paint.setAlpha(0xff);
        } else {
            paint.setColor(Color.WHITE);
            int radius = (int) (size * 0.2469);
            canvas.drawRoundRect(new RectF(0, 0, size, size), radius, radius, paint);
            // SRC_IN keeps only the logo pixels that fall inside the white rounded square,
            // clipping the logo to its shape.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }

        if (w == h) {
            // Centres a square source without scaling. When the source is larger than size, t is
            // negative and the edges are cut off.
            float t = (size - w) / 2f;
            canvas.drawBitmap(srcBitmap, t, t, paint);
        } else {
            if (fit) {
                canvas.drawBitmap(srcBitmap, null, new Rect(0, 0, size, size), paint);
            } else {
                // scale non-square foreground image to form a square.
                canvas.drawBitmap(srcBitmap, new Rect(inset, inset, w - inset, h - inset),
                        new Rect(0, 0, size, size), paint);
            }
        }
        Drawable dstIcon = IconUtils.toDrawable(dstBitmap);
        return dstIcon;
    }
}
