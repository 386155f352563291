/*
 * Loads a value for a key once and memoizes it: getValue calls the subclass's load on first use
 * and keeps the result. Equality and hashing rest only on the concrete class and the key, so two
 * objects of one class with equal keys count as the same entry in sets and maps.
 */
package net.brivilin.launcher.cache;

import android.content.res.Resources;

import net.brivilin.launcher.ZenApplication_;

public abstract class CachedResource<TKey, TRes> {

    protected final TKey key;
    private TRes value;

    protected CachedResource(TKey key) {
        this.key = key;
    }

    protected AssetCache getAssetCache() {
        return AssetCache.getInstance();
    }

    protected Resources getResources() {
        return ZenApplication_.getInstance().getResources();
    }

    public TRes getValue() {
        // A null from load is not remembered, so load runs again on each later call until it
        // returns a value.
        if (value == null) {
            value = load(key);
        }
        return value;
    }

    protected void setValue(TRes loadedValue) {
        this.value = loadedValue;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        CachedResource that = (CachedResource) other;
        // Both equals and hashCode call methods on key, so key must not be null.
        return this.key.equals(that.key);
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    protected abstract TRes load(TKey key);

}
