/*
 * The folder of recent apps, with a fixed title and icon and the RecentPolicy container policy.
 * Its properties are the object {"type":"recent"}, which RecentFolderTile nests inside its own
 * proto.
 */
package net.brivilin.launcher.viewmodels;

import android.graphics.drawable.Drawable;

import net.brivilin.launcher.cache.AssetCache;
import net.brivilin.launcher.cache.IconTile;
import net.brivilin.launcher.cache.TextTile;
import net.brivilin.launcher.cache.TileRegistry;
import net.brivilin.launcher.analytics.JsonBuilder;
import net.brivilin.launcher.viewmodels.policy.ContainerPolicy;

public class RecentFolder extends Folder {
    /**
     * Each store is fetched once per instance from a single-key array and read on every getTitle
     * or getIcon call.
     */
    private final TextTile titleStore = AssetCache.getInstance().getLabel(new String[]{TileRegistry.recentName});
    private final IconTile iconStore = AssetCache.getInstance().getIcon(new String[]{TileRegistry.recentIcon});

    @Override
    public String getTitle() {
        return titleStore.getValue();
    }

    @Override
    public Drawable getIcon() {
        return iconStore.getValue();
    }

    @Override
    public ContainerPolicy getPolicy() {
        return ContainerPolicy.RecentPolicy;
    }

    @Override
    public JsonBuilder getProperties() {
        return JsonBuilder.newObject()
                .putString("type", "recent");
    }

}
