/*
 * Tile that opens a folder. Constructing it links the folder back to this tile, and a click
 * publishes a ShowDrawerAction for the folder and reports the click. FolderTileRecord is the table
 * row for a folder tile or a recent folder tile, storing position, owning container and folder id,
 * and buildModel uses the folder id to rebuild the matching tile type.
 */
package net.brivilin.launcher.viewmodels;

import android.content.Context;

import com.google.gson.JsonElement;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import net.brivilin.launcher.ShowDrawerAction;
import net.brivilin.launcher.analytics.JsonBuilder;
import net.brivilin.launcher.analytics.TileClickEvents;
import net.brivilin.launcher.viewmodels.policy.TilePolicy;

import java.util.Map;

public class FolderTile extends Tile implements TileClickable {
    final Folder folder;
    /**
     * One static factory is shared by every folder tile; getViewFactory returns it.
     */
    private static final FolderTileFactory viewFactory = new FolderTileFactory();

    @Override
    public TileViewFactory getViewFactory() {
        return getFolderViewFactory();
    }


    public FolderTile(Folder folder) {
        // Always one grid cell.
        super(GridSize.ONE);
        this.folder = folder;
        // Links the folder to this tile as the tile that opens it.
        folder.setEntranceTile(this);
    }

    public FolderTileFactory getFolderViewFactory() {
        return viewFactory;
    }

    public Folder getFolder() {
        return folder;
    }

    @Override
    public TilePolicy getPolicy() {
        return TilePolicy.FolderTilePolicy;
    }

    @Override
    public void onTileClick(Context context) {
        // Opening is done by publishing an action; the tile itself holds no drawer state.
        ShowDrawerAction action = new ShowDrawerAction(this.folder);
        action.publish();

        TileClickEvents.reportTileClick(this);
    }

    @Override
    public JsonBuilder<? extends JsonElement> getProto() {
        return JsonBuilder.newObject()
                .putString("type", "folder")
                .putString("folder", new UserFolder.FolderRecord(folder).getId());
    }

    @DatabaseTable(tableName = FolderTileRecord.TABLE_FOLDER_TILES)
    public static class FolderTileRecord {
        public static final String TABLE_FOLDER_TILES = "folderTiles";

        public static final String COL_CONTAINER_ID = "containerId";
        public static final String COL_FOLDER_ID = "folderId";
        public static final String COL_X = "x";
        public static final String COL_Y = "y";

        @DatabaseField(columnName = COL_X, dataType = DataType.INTEGER, canBeNull = false)
        private int x;
        @DatabaseField(columnName = COL_Y, dataType = DataType.INTEGER, canBeNull = false)
        private int y;

        @DatabaseField(columnName = COL_CONTAINER_ID, canBeNull = false, index = true)
        private String containerId;

        @DatabaseField(columnName = COL_FOLDER_ID, canBeNull = false, index = true)
        private String folderId;

        public FolderTileRecord() {
        }

        /**
         * The parameter is Tile, not FolderTile, so rows for RecentFolderTile share this table.
         */
        public FolderTileRecord(Tile tile) {
            this.x = tile.getPosition().getX();
            this.y = tile.getPosition().getY();

            Container container = tile.getOwner();

            if (container != null) {
                // Only the dock gets a fixed id; any other owner is cast to Screen and stored by
                // its id.
                if (container instanceof Dock) {
                    this.containerId = "dock";
                } else {
                    this.containerId = ((Screen) container).getId();
                }
            }

            // A RecentFolderTile reaches its folder through getFolder; any other tile type is
            // refused with a RuntimeException, so no row is built for it.
            if (tile instanceof FolderTile) {
                this.folderId = new UserFolder.FolderRecord(((FolderTile) tile).folder).getId();
            } else if (tile instanceof RecentFolderTile) {
                this.folderId = new UserFolder.FolderRecord(((RecentFolderTile)tile).getFolder()).getId();
            } else
                throw new RuntimeException("Not support.");
        }

        public Tile buildModel(Map<String, Folder> folderIdBasedLookup) {
            Folder folder = folderIdBasedLookup.get(folderId);

            // An unknown folder id yields null rather than an exception.
            if (folder == null) return null;

            // Checked first, so a RecentFolder in the lookup becomes a RecentFolderTile; every
            // other folder gets a plain FolderTile.
            if (folder instanceof RecentFolder) {
                return new RecentFolderTile((RecentFolder)folder);
            }

            return new FolderTile(folder);
        }

        public String getContainerId() {
            return containerId;
        }

        public String getFolderId() {
            return folderId;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }
}
