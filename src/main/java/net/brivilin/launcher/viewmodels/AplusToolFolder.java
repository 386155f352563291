/*
 * Folder for the tools group, whose title and icon are AssetCache entries looked up by the tools
 * name and icon keys from TileRegistry. Renaming saves the title through the label entry, and
 * getProperties marks the folder as "aplusTools".
 */
package net.brivilin.launcher.viewmodels;

import android.graphics.drawable.Drawable;

import net.brivilin.launcher.analytics.JsonBuilder;
import net.brivilin.launcher.cache.AssetCache;
import net.brivilin.launcher.cache.IconTile;
import net.brivilin.launcher.cache.TextTile;
import net.brivilin.launcher.cache.TileRegistry;
import net.brivilin.launcher.viewmodels.policy.ContainerPolicy;

public class AplusToolFolder extends Folder implements TitleEditable {
    /**
     * Looked up once when the folder is built; getTitle and setTitle both go through this one
     * entry.
     */
    private final TextTile titleProperty = AssetCache.getInstance()
            .getLabel(new String[]{TileRegistry.zenToolsName});
    private final IconTile iconProperty = AssetCache.getInstance()
            .getIcon(new String[]{TileRegistry.zenToolsIcon});

    @Override
    public String getTitle() {
        return titleProperty.getValue();
    }

    @Override
    public void setTitle(String title) {
        // Unlike CategoryFolder.setTitle, this fires no tile-data-changed notification.
        titleProperty.saveTitle(title);
    }

    @Override
    public Drawable getIcon() {
        return iconProperty.getValue();
    }

    @Override
    public ContainerPolicy getPolicy() {
        return ContainerPolicy.AplusToolFolderPolicy;
    }

    @Override
    public JsonBuilder getProperties() {
        return JsonBuilder.newObject().putString("type", "aplusTools");
    }
}
