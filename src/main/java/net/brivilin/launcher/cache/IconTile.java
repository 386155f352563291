/*
 * Loads a tile icon Drawable from the asset cache by key, and saves a replacement by setting it as
 * the held value and writing it through to that cache.
 */
package net.brivilin.launcher.cache;

import android.graphics.drawable.Drawable;

public class IconTile extends CachedResource<String, Drawable> {

    IconTile(String key) {
        super(key);
    }

    @Override
    protected Drawable load(String key) {
        return getAssetCache().readDrawable(key);
    }

    public boolean saveIcon(Drawable icon) {
        if (icon == null) {
            return false;
        }

        setValue(icon);
        return getAssetCache().writeDrawable(key, icon);
    }
}
