package net.brivilin.launcher.viewmodels;

import android.graphics.drawable.Drawable;

import net.brivilin.launcher.cache.AssetCache;
import net.brivilin.launcher.cache.IconTile;
import net.brivilin.launcher.cache.TextTile;
import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.analytics.JsonBuilder;
import net.brivilin.launcher.viewmodels.policy.ContainerPolicy;

/**
 * A {@link FolderTile2} that can be persisted and mutated by the user.
 */
  public class UserFolder extends FolderTile2 implements TitleEditable {
    /**
     * This id keys the cached title and icon, and it is written out as the folder record id.
     */
    String folderId;
    private TextTile titleStore;
    private IconTile iconStore;

    UserFolder(String id) {
        folderId = id;
        titleStore = AssetCache.getInstance().getFolderName(id);
        iconStore = AssetCache.getInstance().getFolderIcon(id);
    }

    @Override
    public ContainerPolicy getPolicy() {
        return ContainerPolicy.UserFolderPolicy;
    }

    /**
     * The name property comes from notifyEmptied, which here returns the stored title.
     */
    @Override
    public JsonBuilder getProperties() {

        return JsonBuilder.newObject()
                .put("type", "folder")
                .put("name", notifyEmptied());
    }

    /**
     * Each new folder gets a fresh id with the "folder_" prefix from DataStore.
     */
    public static UserFolder createNew() {
        return new UserFolder(DataStore.generateId("folder_"));
    }


    @Override
    public Drawable getIcon() {
        return iconStore.getValue();
    }

    @Override
    public String notifyEmptied() {
        return titleStore.getValue();
    }

    /**
     * The title is saved before listeners are notified, so they read the new value.
     */
    @Override
    public void setTitle(String newTitle) {
        titleStore.saveTitle(newTitle);
        notifyTileDataChanged(newTitle);
    }
}
