/*
 * Decodes the launcher drawable on the first call to learn its pixel width and keeps that width in
 * a static field, so later calls return it without decoding again.
 */
package com.brilano.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brilano.easyswipe.DrawableIds;

public class LauncherIconUtils {

    /**
     * Zero means "not yet computed", so a stored width of zero would trigger another decode on the
     * next call.
     */
    private static int launcherIconWidth = 0;

    public static int getLauncherIconWidth(Context context) {
        if (launcherIconWidth == 0) {
            Bitmap image = BitmapFactory.decodeResource(context.getResources(),
                    DrawableIds.ic_launcher);

            // fall back to 96 when the icon can't be decoded
            if (image == null) {
                launcherIconWidth = 96;
            } else {
                launcherIconWidth = image.getWidth();
            }
        }
        return launcherIconWidth;
    }
}
