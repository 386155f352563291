/*
 * Icon tile that falls back to a fixed drawable resource whenever the inherited load finds no
 * drawable for its key.
 */
package net.brivilin.launcher.cache;

import android.graphics.drawable.Drawable;

public class FallbackIconResource extends IconTile {
    private int resId;

    FallbackIconResource(String key, int resId) {
        super(key);
        this.resId = resId;
    }

    @Override
    protected Drawable load(String key) {
        Drawable drawable = super.load(key);
        if (drawable == null) {
            drawable = getResources().getDrawable(resId);
        }
        return drawable;
    }
}
