/*
 * A tile that opens the recent-apps folder: tapping it publishes a ShowDrawerAction for the folder
 * and then reports the click. The tile takes its title from the folder but has its own icon. The
 * constructor registers the tile as the folder's entrance tile.
 */
package net.brivilin.launcher.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.gson.JsonElement;

import net.brivilin.launcher.ShowDrawerAction;
import net.brivilin.launcher.cache.AssetCache;
import net.brivilin.launcher.cache.IconTile;
import net.brivilin.launcher.cache.TileRegistry;
import net.brivilin.launcher.analytics.JsonBuilder;
import net.brivilin.launcher.analytics.TileClickEvents;
import net.brivilin.launcher.viewmodels.policy.TilePolicy;

public class RecentFolderTile extends SimpleTile implements TileClickable {
  private final RecentFolder folder;
  private final IconTile iconStore;

  public RecentFolderTile(RecentFolder appFolder) {
    folder = appFolder;
    folder.setEntranceTile(this);
    iconStore = AssetCache.getInstance().getIcon(new String[]{TileRegistry.recentTileIcon});
  }

  public RecentFolder getFolder() {
    return folder;
  }

  @Override
  public TilePolicy getPolicy() {
    return TilePolicy.RecentTilePolicy;
  }

  @Override
  public JsonBuilder<? extends JsonElement> getProto() {
    // Produces {"type":"folder","folder":{"type":"recent"}}, nesting the folder's own properties.
    return JsonBuilder.newObject()
        .putString("type", "folder")
        .putBuilder("folder", folder.getProperties());
  }

    @Override
    public void onTileClick(Context context) {
        new ShowDrawerAction(folder).publish();
        TileClickEvents.reportTileClick(this);
    }

    @Override
    public Drawable getIcon() {
        return iconStore.getValue();
    }

    @Override
    public String getTitle() {
        // The title is read through the folder on each call, so a change there shows on the tile.
        return folder.getTitle();
    }
}
