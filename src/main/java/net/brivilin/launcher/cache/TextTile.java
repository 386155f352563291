/*
 * Loads a title string from the asset cache by key; saveTitle skips null or unchanged titles, and
 * otherwise sets the held value and writes it to the cache.
 */
package net.brivilin.launcher.cache;

import android.text.TextUtils;

public class TextTile extends CachedResource<String, String> {

    TextTile(String key) {
        super(key);
    }

    @Override
    protected String load(String key) {
        return getAssetCache().readText(key);
    }

    public boolean saveTitle(String title) {
        if (title == null) {
            return false;
        }

        if (TextUtils.equals(getValue(), title)) {
            return false;
        }

        setValue(title);
        return getAssetCache().writeText(key, title);
    }
}
