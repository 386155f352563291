/*
 * A user-made folder identified by a string id, whose title and icon are kept in AssetCache under
 * that id, so a folder rebuilt with the same id shows the same name and icon. setTitle stores the
 * new name and then notifies listeners of the change. The nested FolderRecord is the ORMLite row
 * for every folder kind: it maps the folder's class to an id and a type code, and buildModel
 * reverses that mapping. Its id also serves as the container id in saved tile rows.
 */
package net.brivilin.launcher.viewmodels;

import android.graphics.drawable.Drawable;

import net.brivilin.launcher.cache.AssetCache;
import net.brivilin.launcher.cache.IconTile;
import net.brivilin.launcher.cache.TextTile;
import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.analytics.JsonBuilder;
import net.brivilin.launcher.viewmodels.policy.ContainerPolicy;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import net.brivilin.launcher.models.AppManager;

/**
 * A {@link Folder} that can be persisted and mutated by the user.
 */
  public class UserFolder extends Folder implements TitleEditable {
    String folderId;
    private TextTile titleStore;
    private IconTile iconStore;

    /**
     * Package-private: other code makes new folders through createNew, while
     * FolderRecord.buildModel rebuilds stored folders with their old id.
     */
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
     * The name property is the stored title.
     */
    @Override
    public JsonBuilder getProperties() {

        return JsonBuilder.newObject()
                .putString("type", "folder")
                .putString("name", getTitle());
    }

    public static UserFolder createNew() {
        return new UserFolder(DataStore.generateId("folder_"));
    }


    @Override
    public Drawable getIcon() {
        return iconStore.getValue();
    }

    @Override
    public String getTitle() {
        return titleStore.getValue();
    }

    @Override
    public void setTitle(String newTitle) {
        titleStore.saveTitle(newTitle);
        // The new title is passed along directly, so listeners do not need to read it back from
        // the store.
        notifyTileDataChanged(newTitle);
    }

    @DatabaseTable(tableName = FolderRecord.TABLE_FOLDERS)
    public static class FolderRecord {
        public static final String TABLE_FOLDERS = "folders";

        /**
         * These codes are stored in the type column, so their values must not change once rows
         * exist.
         */
        public static final int TYPE_RECENT = 0;
        public static final int TYPE_ZEN_TOOL = 1;
        public static final int TYPE_FOLDER = 2;
        public static final int TYPE_CATEGORY_FOLDER = 3;

        public static final String COL_ID = "id";
        public static final String COL_TYPE = "type";

        /**
         * Fixed ids for the recent and tool folders, used both as row ids and as container ids in
         * tile rows.
         */
        public static final String RECENT_ID = "recent";
        public static final String ZEN_TOOL_ID = "zenTool";

        @DatabaseField(columnName = COL_ID, index = true, canBeNull = false)
        private String id;

        @DatabaseField(columnName = COL_TYPE, dataType = DataType.INTEGER, canBeNull = false)
        private int type;

        public FolderRecord() {
        }

        /**
         * Recent and tool folders have fixed ids, and category folders reuse the category id. Any
         * other Folder is cast to UserFolder and throws ClassCastException if it is not one.
         */
        public FolderRecord(Folder folderTile) {
            if (folderTile instanceof RecentFolder) {
                this.id = RECENT_ID;
                this.type = TYPE_RECENT;
            } else if (folderTile instanceof AplusToolFolder) {
                this.id = ZEN_TOOL_ID;
                this.type = TYPE_ZEN_TOOL;
            } else if (folderTile instanceof CategoryFolder) {
                this.id = ((CategoryFolder) folderTile).getCategory().getName();
                this.type = TYPE_CATEGORY_FOLDER;
            } else {
                this.id = ((UserFolder) folderTile).folderId;
                this.type = TYPE_FOLDER;
            }
        }

        /**
         * Reverses the constructor's mapping. E.g. a row (id "folder_a", type 2) gives new
         * UserFolder("folder_a"), which looks up its title and icon again. Type 3 looks up the
         * category by the stored name, and any other code throws.
         */
        public Folder buildModel() {
            Folder folderTile;
            switch (this.type) {
                case TYPE_RECENT:
                    folderTile = new RecentFolder();
                    break;
                case TYPE_ZEN_TOOL:
                    folderTile = new AplusToolFolder();
                    break;
                case TYPE_FOLDER:
                    folderTile = new UserFolder(this.id);
                    break;
                case TYPE_CATEGORY_FOLDER:
                    folderTile = new CategoryFolder(
                            AppManager.getInstance().getCategory(this.id));
                    break;
                default:
                    throw new RuntimeException("Unknown folder type: " + this.type);
            }
            return folderTile;
        }

        public String getId() {
            return id;
        }
    }
}
