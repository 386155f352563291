/*
 * Base for one-cell tiles that have only an icon and a title, all drawn by one shared
 * IconTileViewFactory. Subclasses supply the icon and title and call notifyIconChanged to post the
 * current icon to iconChangedEvent subscribers. The nested SimpleTileRecord is the ORMLite row for
 * such tiles and saves a tile type code, a container id and a grid position. Its buildModel turns
 * a row back into a fresh tile through TileType.
 */
package net.brivilin.launcher.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;

import net.brivilin.launcher.GatedEventDispatcher;
import net.brivilin.launcher.analytics.TileClickEvents;
import net.brivilin.launcher.viewmodels.events.TileIconEvent;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

//比较简单的Tile，只有图标和title
  public abstract class SimpleTile extends Tile implements TileClickable {
    /**
     * Static, so every SimpleTile shares one factory instance.
     */
    private static final IconTileViewFactory viewFactory = new IconTileViewFactory();

    public final GatedEventDispatcher<TileIconEvent> iconChangedEvent =
            GatedEventDispatcher.create(this, "icon changed");

    public IconTileViewFactory getDefaultViewFactory() {
        return SimpleTile.viewFactory;
    }

    @Override
    public TileViewFactory getViewFactory() {
        return getDefaultViewFactory();
    }

    @Override
    public void onTileClick(Context context) {
        TileClickEvents.reportTileClick(this);
    }

    public abstract String getTitle();

    public SimpleTile() {
        super(GridSize.ONE);
    }

    protected void notifyIconChanged() {
        // The icon is read at post time, so subscribers get the drawable that is current at that
        // moment.
        this.iconChangedEvent.post(new TileIconEvent(this, getIcon()));
    }

    public abstract Drawable getIcon();

    public boolean isFixed() {
        return false;
    }

    @DatabaseTable(tableName = SimpleTileRecord.TABLE_SIMPLE_TILES)
    public static class SimpleTileRecord {
        public static final String TABLE_SIMPLE_TILES = "simpleTiles";
        public static final String COL_TYPE = "type";
        public static final String COL_CONTAINER_ID = "containerId";
        public static final String COL_X = "x";
        public static final String COL_Y = "y";

        @DatabaseField(columnName = COL_TYPE, index = true, canBeNull = false)
        private int type;

        @DatabaseField(columnName = COL_CONTAINER_ID, index = true, canBeNull = false)
        private String containerId;

        @DatabaseField(columnName = COL_X, dataType = DataType.INTEGER, canBeNull = false)
        private int x;

        @DatabaseField(columnName = COL_Y, dataType = DataType.INTEGER, canBeNull = false)
        private int y;

        public SimpleTileRecord() {
        }

        /**
         * Maps a tile to its stored code: a ShortcutTile gives its own TileType ordinal, a
         * BoostTile gives TYPE_CLEANER and an AlarmClockTile gives TYPE_CLOCK. Any other tile
         * throws, so only these kinds can be saved as SimpleTileRecord rows.
         */
        protected static int type(Tile tile) {
            int type;
            if (tile instanceof ShortcutTile) {
                type = ((ShortcutTile) tile).getType().ordinal();
            } else if (tile instanceof BoostTile) {
                type = TileType.TYPE_CLEANER.ordinal();
            } else if (tile instanceof AlarmClockTile) {
                type = TileType.TYPE_CLOCK.ordinal();
            } else {
                throw new RuntimeException("Not support. -> " + tile);
            }
            return type;
        }

        public String getContainerId() {
            return containerId;
        }

        public void setContainerId(String containerId) {
            this.containerId = containerId;
        }

        public int getType() {
            return type;
        }

        public SimpleTileRecord(Tile tile) {
            GridPosition pos = tile.getPosition();
            this.x = pos.getX();
            this.y = pos.getY();

            Container c = tile.getOwner();
            // A Dock is stored as "dock", a Folder by its FolderRecord id and a Screen by its own
            // id; a tile with no owner leaves containerId unset.
            if (c != null) {
                if (c instanceof Dock) {
                    this.containerId = "dock";
                } else if (c instanceof Folder) {

                    this.containerId = new UserFolder.FolderRecord((Folder) c).getId();
                } else if (c instanceof Screen) {
                    this.containerId = ((Screen) c).getId();
                } else {
                    throw new RuntimeException("Unknown container: " + c);
                }
            }

            type = type(tile);
        }

        /**
         * Finds the TileType whose ordinal equals the stored code and builds a new tile, e.g. code
         * 2 gives TYPE_CLEANER and BoostTile.create(). An unknown code yields null. Only the type
         * is restored here; x, y and containerId are left for the caller to read through the
         * getters.
         */
        public Tile buildModel() {
            TileType[] types = TileType.values();
            for (int i = 0; i < types.length; ++i) {
                if (types[i].ordinal() == type) {
                    return types[i].create();
                }
            }
            return null;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }
}
