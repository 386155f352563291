/*
 * Represents a named category whose icon and label tiles are fetched from AssetCache by that name
 * when it is built; equality and hash code use the name alone.
 */
package net.brivilin.launcher.models;

import net.brivilin.launcher.cache.AssetCache;
import net.brivilin.launcher.cache.IconTile;
import net.brivilin.launcher.cache.TextTile;

public class Category {

    final private IconTile iconStore;
    final private TextTile labelStore;
    final private String name;

    public Category(String name) {
        this.name = name;
        this.iconStore  = AssetCache.getInstance().getCategoryIcon(name);
        this.labelStore = AssetCache.getInstance().getCategoryName(name);
    }

    public String getName() {
        return this.name;
    }

    public IconTile getIconStore() {
        return iconStore;
    }

    public TextTile getLabelStore() {
        return labelStore;
    }

    @Override
    public boolean equals(Object o) {
        // Two Category objects with the same name are equal here, although AppEntrance.setCategory
        // compares by reference.
        if (this == o) return true;

        if (!(o instanceof Category)) {
            return false;
        }

        Category that = (Category) o;
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
