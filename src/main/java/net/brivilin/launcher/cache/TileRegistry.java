/*
 * Maps fixed cache keys for category and simple-tile titles and icons to the tile objects that
 * load them, so callers get one shared tile per registered key. Each key comes from
 * AssetCache.buildKey with a group, an id and either "name" or "icon". The static blocks pair text
 * keys with a ResourceTextTile and a string resource, and icon keys with a FallbackIconResource
 * and a drawable. getTextTile and getIconTile look tiles up, build a new tile on each call for
 * keys starting with "folder", and throw for any other key; hasTextTile and hasIconTile report
 * true in the same cases where no exception is thrown.
 */
package net.brivilin.launcher.cache;

import com.google.common.collect.Maps;

import java.util.Map;

import net.brivilin.launcher.R;

public class TileRegistry {
    /**
     * These are not compile-time constants, so reading any of them initializes this class and runs
     * one AssetCache.getInstance() call per key; an exception from one of those calls fails class
     * initialization.
     */
    public static final String recentName = AssetCache.getInstance().buildKey("category", "recent", "name");
    public static final String zenToolsName = AssetCache.getInstance().buildKey("category", "zenTools", "name");

    public static final String gamesName = AssetCache.getInstance().buildKey("category", "games", "name");
    public static final String funName = AssetCache.getInstance().buildKey("category", "fun", "name");
    public static final String photoName = AssetCache.getInstance().buildKey("category", "photo", "name");
    public static final String contactsName = AssetCache.getInstance().buildKey("category", "contacts", "name");
    public static final String readingName = AssetCache.getInstance().buildKey("category", "reading", "name");
    public static final String livingName = AssetCache.getInstance().buildKey("category", "living", "name");
    public static final String toolsName = AssetCache.getInstance().buildKey("category", "tools", "name");
    public static final String othersName = AssetCache.getInstance().buildKey("category", "others", "name");
    /**
     * Simple-tile title keys use the same three-part form, e.g. buildKey("simpleTile", "feedback",
     * "name"), whose text entry below falls back to R.string.feedback.
     */
    public static final String moreAppsName = AssetCache.getInstance().buildKey("simpleTile", "moreApps", "name");
    public static final String feedbackName = AssetCache.getInstance().buildKey("simpleTile", "feedback", "name");
    public static final String searchName = AssetCache.getInstance().buildKey("simpleTile", "search", "name");
    /**
     * The memory-boost title has a text entry below, but no memory-boost icon key is built, so no
     * icon tile is registered for it.
     */
    public static final String memoryBoostName = AssetCache.getInstance().buildKey("simpleTile", "memoryboost", "name");

    public static final String wallpaperName = AssetCache.getInstance().buildKey("simpleTile", "wallpaper", "name");
    public static final String allAppsName = AssetCache.getInstance().buildKey("simpleTile", "allapps", "name");

    public static final String browserName = AssetCache.getInstance().buildKey("simpleTile", "browser", "name");
    public static final String dialName = AssetCache.getInstance().buildKey("simpleTile", "dial", "name");
    public static final String smsName = AssetCache.getInstance().buildKey("simpleTile", "sms", "name");
    public static final String cameraName = AssetCache.getInstance().buildKey("simpleTile", "camera", "name");

    /**
     * Icon keys mirror the title keys with "icon" as the last part; recentTileIcon has no matching
     * title key and is registered only in iconTiles.
     */
    public static final String recentIcon = AssetCache.getInstance().buildKey("category",
            "recent", "icon");
    public static final String recentTileIcon = AssetCache.getInstance().buildKey("category",
            "recentTile", "icon");
    public static final String zenToolsIcon = AssetCache.getInstance().buildKey("category",
            "zenTools", "icon");
    public static final String gamesIcon = AssetCache.getInstance().buildKey("category",
            "games", "icon");
    public static final String funIcon = AssetCache.getInstance().buildKey("category",
            "fun", "icon");
    public static final String photoIcon = AssetCache.getInstance().buildKey("category",
            "photo", "icon");
    public static final String contactsIcon = AssetCache.getInstance().buildKey("category",
            "contacts", "icon");
    public static final String readingIcon = AssetCache.getInstance().buildKey("category",
            "reading", "icon");
    public static final String livingIcon = AssetCache.getInstance().buildKey("category",
            "living", "icon");
    public static final String toolsIcon = AssetCache.getInstance().buildKey("category",
            "tools", "icon");
    public static final String othersIcon = AssetCache.getInstance().buildKey("category",
            "others", "icon");
    public static final String moreAppsIcon = AssetCache.getInstance().buildKey("simpleTile",
            "moreApps", "icon");
    public static final String feedbackIcon = AssetCache.getInstance().buildKey("simpleTile",
            "feedback", "icon");
    public static final String searchIcon = AssetCache.getInstance().buildKey("simpleTile",
            "search", "icon");

    public static final String allAppsIcon = AssetCache.getInstance().buildKey("simpleTile",
            "allapps", "icon");

    public static final String wallpaperIcon = AssetCache.getInstance().buildKey("simpleTile",
            "wallpaper", "icon");
    public static final String browserIcon = AssetCache.getInstance().buildKey("simpleTile",
            "browser", "icon");
    public static final String dialIcon = AssetCache.getInstance().buildKey("simpleTile",
            "dial", "icon");
    public static final String smsIcon = AssetCache.getInstance().buildKey("simpleTile",
            "sms", "icon");
    public static final String cameraIcon = AssetCache.getInstance().buildKey("simpleTile",
            "camera", "icon");

    /**
     * Both maps are written only by the static blocks below and are only read afterwards, so every
     * lookup of a registered key returns the same tile object.
     */
    private static final Map<String, TextTile> textTiles = Maps.newHashMap();
    private static final Map<String, IconTile> iconTiles = Maps.newHashMap();

    static {
        // These blocks read the key fields above, so they must stay after those declarations;
        // static initialization runs in source order. Each ResourceTextTile tries the asset cache
        // first and uses its string resource only when that read returns null.
        textTiles.put(recentName, new ResourceTextTile(recentName, R.string.category_tab_recent));
        textTiles.put(zenToolsName, new ResourceTextTile(zenToolsName, R.string.category_tab_zen_tools));

        textTiles.put(moreAppsName, new ResourceTextTile(moreAppsName, R.string.more_apps));
        textTiles.put(feedbackName, new ResourceTextTile(feedbackName, R.string.feedback));
        textTiles.put(wallpaperName, new ResourceTextTile(wallpaperName, R.string.wallpaper));

        textTiles.put(gamesName, new ResourceTextTile(gamesName, R.string.category_tab_games));
        textTiles.put(funName, new ResourceTextTile(funName, R.string.category_tab_fun));
        textTiles.put(photoName, new ResourceTextTile(photoName, R.string.category_tab_photo));
        textTiles.put(contactsName, new ResourceTextTile(contactsName, R.string.category_tab_contacts));
        textTiles.put(readingName, new ResourceTextTile(readingName, R.string.category_tab_reading));
        textTiles.put(livingName, new ResourceTextTile(livingName, R.string.category_tab_living));
        textTiles.put(toolsName, new ResourceTextTile(toolsName, R.string.category_tab_tools));
        textTiles.put(othersName, new ResourceTextTile(othersName, R.string.category_tab_others));
        textTiles.put(memoryBoostName, new ResourceTextTile(memoryBoostName, R.string.category_tab_memoryboost));

        textTiles.put(allAppsName, new ResourceTextTile(allAppsName, R.string.all_apps));

        textTiles.put(browserName, new ResourceTextTile(browserName, R.string.browser));
        textTiles.put(dialName, new ResourceTextTile(dialName, R.string.dial));
        textTiles.put(smsName, new ResourceTextTile(smsName, R.string.sms));
        textTiles.put(cameraName, new ResourceTextTile(cameraName, R.string.camera));

        textTiles.put(searchName, new ResourceTextTile(searchName, R.string.search));

    }

    static {
        // Each icon entry is built from its key and a drawable resource id; the map's value type
        // requires FallbackIconResource to be an IconTile.
        iconTiles.put(recentIcon, new FallbackIconResource(recentIcon, R.drawable.ic_category_recent));
        iconTiles.put(recentTileIcon, new FallbackIconResource(recentTileIcon, R.drawable.ic_folder_recent));
        iconTiles.put(zenToolsIcon, new FallbackIconResource(zenToolsIcon, R.drawable.ic_category_zentools));

        iconTiles.put(moreAppsIcon, new FallbackIconResource(moreAppsIcon, R.drawable.ic_moreapps));
        iconTiles.put(feedbackIcon, new FallbackIconResource(feedbackIcon, R.drawable.ic_feedback));
        iconTiles.put(wallpaperIcon, new FallbackIconResource(wallpaperIcon, R.drawable.ic_wallpaper));

        iconTiles.put(gamesIcon, new FallbackIconResource(gamesIcon, R.drawable.ic_category_games));
        iconTiles.put(funIcon, new FallbackIconResource(funIcon, R.drawable.ic_category_fun));
        iconTiles.put(photoIcon, new FallbackIconResource(photoIcon, R.drawable.ic_category_photos));
        iconTiles.put(contactsIcon, new FallbackIconResource(contactsIcon, R.drawable.ic_category_contacts));
        iconTiles.put(readingIcon, new FallbackIconResource(readingIcon, R.drawable.ic_category_reading));
        iconTiles.put(livingIcon, new FallbackIconResource(livingIcon, R.drawable.ic_category_living));
        iconTiles.put(toolsIcon, new FallbackIconResource(toolsIcon, R.drawable.ic_category_tools));
        iconTiles.put(othersIcon, new FallbackIconResource(othersIcon, R.drawable.ic_category_others));

        iconTiles.put(allAppsIcon, new FallbackIconResource(allAppsIcon, R.drawable.ic_folder_allapps));
        iconTiles.put(browserIcon, new FallbackIconResource(browserIcon, R.drawable.ic_browser));
        iconTiles.put(dialIcon, new FallbackIconResource(dialIcon, R.drawable.ic_dial));
        iconTiles.put(smsIcon, new FallbackIconResource(smsIcon, R.drawable.ic_message));
        iconTiles.put(cameraIcon, new FallbackIconResource(cameraIcon, R.drawable.ic_camera));
        iconTiles.put(searchIcon, new FallbackIconResource(searchIcon, R.drawable.ic_search));
    }

    /**
     * A registered key returns its shared tile; a miss falls through to the folder check. A null
     * key misses the HashMap lookup and then throws NullPointerException at startsWith.
     */
    static TextTile getTextTile(String cacheKey) {
        TextTile textTile = textTiles.get(cacheKey);
        if (textTile == null) {
            // Unregistered keys are only valid for user folders
            if (cacheKey.startsWith("folder")) {
                // The "folder" prefix is matched case-sensitively; the tile gets
                // R.string.new_folder_name as its fallback and is not stored in textTiles, so each
                // call builds a separate one.
                textTile = new ResourceTextTile(cacheKey, R.string.new_folder_name);
            } else {
                // Any other unregistered key is treated as a caller error and throws an unchecked
                // RuntimeException.
                throw new RuntimeException("It should not be called.");
            }
        }
        return textTile;
    }

    /**
     * Works like getTextTile over iconTiles; a key registered only as text, such as a title key,
     * still throws here unless it starts with "folder".
     */
    static IconTile getIconTile(String cacheKey) {
        IconTile iconTile = iconTiles.get(cacheKey);
        if (iconTile == null) {
            // Unregistered keys are only valid for user folders
            if (cacheKey.startsWith("folder")) {
                // Folder icon keys likewise get a fresh, unstored FallbackIconResource with the
                // new-folder drawable on each call.
                iconTile = new FallbackIconResource(cacheKey, R.drawable.ic_category_new_folder);
            } else {
                throw new RuntimeException("It should not be called.");
            }
        }
        return iconTile;
    }

    /**
     * True in exactly the cases where getTextTile returns instead of throwing, so callers can test
     * a key first; a null key throws NullPointerException from startsWith.
     */
    static boolean hasTextTile(String cacheKey) {
        return textTiles.keySet().contains(cacheKey) || cacheKey.startsWith("folder");
    }

    /**
     * Icon counterpart of hasTextTile, matching the non-throwing cases of getIconTile.
     */
    static boolean hasIconTile(String cacheKey) {
        return iconTiles.keySet().contains(cacheKey) || cacheKey.startsWith("folder");
    }
}
