/*
 * Keeps up to 100 label tiles by key, dropping the least recently used; on a miss, create returns
 * the registered tile for the key when TileRegistry has one, otherwise a new TextTile.
 */
package net.brivilin.launcher.cache;

import android.util.LruCache;

public class LabelCache extends LruCache<String, TextTile> {
    protected LabelCache(AssetCache owner) {
        super(100);
        this.owner = owner;
    }

    protected TextTile loadLabel(String key) {
        if (TileRegistry.hasTextTile(key)) {
            return TileRegistry.getTextTile(key);
        }
        return new TextTile(key);
    }

    @Override
    protected TextTile create(String key) {
        return loadLabel(key);
    }

    final AssetCache owner;
}
