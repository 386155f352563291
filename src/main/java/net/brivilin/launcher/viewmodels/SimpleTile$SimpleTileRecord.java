package net.brivilin.launcher.viewmodels;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = SimpleTile$SimpleTileRecord.TABLE_SIMPLE_TILES)
public class SimpleTile$SimpleTileRecord {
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

    public SimpleTile$SimpleTileRecord() {
    }

    /**
     * The stored type is an enum ordinal, so reordering or inserting TileType constants changes
     * what saved rows rebuild into. Tiles other than shortcut, boost and alarm clock throw.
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

    /**
     * A tile with no owner leaves containerId null. Dock tiles get the fixed id "dock", and folder
     * ids come from the folder record so they match the folders table.
     */
    public SimpleTile$SimpleTileRecord(Tile tile) {
        Position pos = tile.getPosition();
        this.x = pos.getX();
        this.y = pos.getY();

        TileContainer2 c = tile.getOwner();
        if (c != null) {
            if (c instanceof DockTile) {
                this.containerId = "dock";
            } else if (c instanceof FolderTile2) {

                this.containerId = new UserFolder$FolderRecord((FolderTile2) c).getId();
            } else if (c instanceof Screen) {
                this.containerId = ((Screen) c).getId();
            } else {
                throw new RuntimeException("Unknown container: " + c);
            }
        }

        type = type(tile);
    }

    /**
     * Returns null when the stored ordinal matches no current TileType, for example ordinal 12
     * when only 10 constants exist.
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
