package net.brivilin.launcher.viewmodels;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import net.brivilin.launcher.models.AppManager;

@DatabaseTable(tableName = UserFolder$FolderRecord.TABLE_FOLDERS)
public class UserFolder$FolderRecord {
    public static final String TABLE_FOLDERS = "folders";

    /**
     * These ints are persisted in the type column. Changing a value breaks rows already saved.
     */
    public static final int TYPE_RECENT = 0;
    public static final int TYPE_ZEN_TOOL = 1;
    public static final int TYPE_FOLDER = 2;
    public static final int TYPE_CATEGORY_FOLDER = 3;

    public static final String COL_ID = "id";
    public static final String COL_TYPE = "type";

    public static final String RECENT_ID = "recent";
    public static final String ZEN_TOOL_ID = "zenTool";

    @DatabaseField(columnName = COL_ID, index = true, canBeNull = false)
    private String id;

    @DatabaseField(columnName = COL_TYPE, dataType = DataType.INTEGER, canBeNull = false)
    private int type;

    public UserFolder$FolderRecord() {
    }

    /**
     * Recent and tool folders have fixed ids, and category folders reuse the category id. Any
     * other FolderTile2 is cast to UserFolder and throws ClassCastException if it is not one.
     */
    public UserFolder$FolderRecord(FolderTile2 folderTile) {
        if (folderTile instanceof RecentFolder) {
            this.id = RECENT_ID;
            this.type = TYPE_RECENT;
        } else if (folderTile instanceof ToolFolder) {
            this.id = ZEN_TOOL_ID;
            this.type = TYPE_ZEN_TOOL;
        } else if (folderTile instanceof CategoryFolderTile) {
            this.id = ((CategoryFolderTile) folderTile).getCategory().getId();
            this.type = TYPE_CATEGORY_FOLDER;
        } else {
            this.id = ((UserFolder) folderTile).folderId;
            this.type = TYPE_FOLDER;
        }
    }

    /**
     * An unknown type number throws rather than returning null.
     */
    public FolderTile2 buildModel() {
        FolderTile2 folderTile;
        switch (this.type) {
            case TYPE_RECENT:
                folderTile = new RecentFolder();
                break;
            case TYPE_ZEN_TOOL:
                folderTile = new ToolFolder();
                break;
            case TYPE_FOLDER:
                folderTile = new UserFolder(this.id);
                break;
            case TYPE_CATEGORY_FOLDER:
                folderTile = new CategoryFolderTile(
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
