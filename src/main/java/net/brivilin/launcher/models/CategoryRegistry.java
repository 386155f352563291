/*
 * Keeps AppDataItem entries keyed by item name and exposes them as a Collection by delegating to
 * the map's values view. The constructor fills a static alias table, and registerDefaults adds
 * eight items ordered 0 to 7. addAll, removeAll and retainAll throw RuntimeException; the other
 * collection methods work on the registered items.
 */
package net.brivilin.launcher.models;

import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import net.brivilin.launcher.R;
import net.brivilin.launcher.ZenApplication;
import net.brivilin.launcher.ZenApplication_;

public class CategoryRegistry implements Iterable<AppDataItem>, Collection<AppDataItem> {

    /**
     * Static, and refilled with the same pairs each time the constructor runs. getAliasOf returns
     * null for a name with no entry, such as "others".
     */
    static private final Map<String, String> aliases = Maps.newHashMap();
    protected ZenApplication application;
    private Map<String, AppDataItem> categories = Maps.newHashMap();

    static public CategoryRegistry getInstance() {
        return AppDataModel.getOrCreate(ZenApplication_.getInstance());
    }

    static public String getAliasOf(String name) {
        return aliases.get(name);
    }

    @Override
    public boolean add(AppDataItem object) {
        return register((AppDataItem) object);
    }

    protected CategoryRegistry() {
        aliases.put("games", "game");
        aliases.put("fun", "fun");
        aliases.put("photo", "photo");
        aliases.put("contacts", "social");
        aliases.put("reading", "reading");
        aliases.put("living", "living");
        aliases.put("tools", "tool");
    }

    /**
     * Looks up by category name. A name with no registered item makes get return null, so reading
     * order throws NullPointerException.
     */
    public int getOrder(Category category) {
        return categories.get(category.getName()).order;
    }

    protected void registerDefaults() {

        // The last argument is the order getOrder returns; for example, getOrder on a Category
        // named "games" gives 3.
        register(new AppDataItem("contacts", R.string.category_tab_contacts, R.drawable.ic_category_contacts, 0));
        register(new AppDataItem("fun", R.string.category_tab_fun, R.drawable.ic_category_fun, 1));
        register(new AppDataItem("photo", R.string.category_tab_photo, R.drawable.ic_category_photos, 2));
        register(new AppDataItem("games", R.string.category_tab_games, R.drawable.ic_category_games, 3));
        register(new AppDataItem("reading", R.string.category_tab_reading, R.drawable.ic_category_reading, 4));
        register(new AppDataItem("living", R.string.category_tab_living, R.drawable.ic_category_living, 5));
        register(new AppDataItem("tools", R.string.category_tab_tools, R.drawable.ic_category_tools, 6));
        register(new AppDataItem("others", R.string.category_tab_others, R.drawable.ic_category_others, 7));

    }

    public boolean register(AppDataItem item) {
        // Replaces any item already registered under the same name, and returns true in both
        // cases.
        categories.put(item.name, item);
        return true;
    }


    @Override
    public boolean addAll(Collection collection) {
        throw new RuntimeException("Not support.");
    }

    @Override
    public void clear() {
        categories.clear();
    }

    @Override
    public boolean contains(Object object) {
        return categories.values().contains(object);
    }

    @Override
    public boolean containsAll(Collection collection) {
        return categories.values().containsAll(collection);
    }

    @Override
    public boolean isEmpty() {
        return categories.isEmpty();
    }

    @Override
    public Iterator<AppDataItem> iterator() {
        return categories.values().iterator();
    }

    @Override
    public boolean remove(Object object) {
        if (object instanceof AppDataItem) {
            final AppDataItem item = (AppDataItem) object;
            // Removes whatever item is registered under the given item's name, even if it is a
            // different object.
            return categories.remove(item.name) != null;
        }
        return false;
    }

    @Override
    public boolean removeAll(Collection collection) {
        throw new RuntimeException("Not support.");
    }

    @Override
    public boolean retainAll(Collection collection) {
        throw new RuntimeException("Not support.");
    }

    @Override
    public int size() {
        return categories.size();
    }

    @Override
    public Object[] toArray() {
        return categories.values().toArray();
    }

    @Override
    public Object[] toArray(Object[] array) {
        return categories.values().toArray(array);
    }
}
