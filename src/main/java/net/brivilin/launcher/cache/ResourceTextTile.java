/*
 * Reads a title from the asset cache through TextTile and, when none is stored there, falls back
 * to the string resource given at construction.
 */
package net.brivilin.launcher.cache;

public class ResourceTextTile extends TextTile {

    private int titleResId;

    ResourceTextTile(String key, int titleResId) {
        super(key);
        this.titleResId = titleResId;

    }

    @Override
    protected String load(String key) {
        String title = super.load(key);
        if (title == null) {
            title = getResources().getString(titleResId);
        }
        return title;
    }
}
