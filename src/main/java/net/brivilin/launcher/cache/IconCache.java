/*
 * Keeps up to 100 icon tiles by key, dropping the least recently used; on a miss, create returns
 * the registered tile for the key when TileRegistry has one, otherwise a new IconTile.
 */
package net.brivilin.launcher.cache;

import android.util.LruCache;

public class IconCache extends LruCache<String, IconTile> {
    protected IconCache(AssetCache owner) {
        super(100);
        this.owner = owner;
    }

    protected IconTile loadIcon(String key) {
        if (TileRegistry.hasIconTile(key)) {
            return TileRegistry.getIconTile(key);
        }
        return new IconTile(key);
    }

    @Override
    protected IconTile create(String key) {
        return loadIcon(key);
    }

    final AssetCache owner;
}
