package net.brivilin.launcher.viewmodels;

@com.j256.ormlite.h.a_2(a = SimpleTile$SimpleTileRecord.TABLE_SIMPLE_TILES)
public class SimpleTile$SimpleTileRecord {
    public static final String TABLE_SIMPLE_TILES = "simpleTiles";
    public static final String COL_TYPE = "type";
    public static final String COL_CONTAINER_ID = "containerId";
    public static final String COL_X = "x";
    public static final String COL_Y = "y";

    @com.j256.ormlite.c.e(a = COL_TYPE, q = true, e = false)
    private int type;

    @com.j256.ormlite.c.e(a = COL_CONTAINER_ID, q = true, e = false)
    private String containerId;

    @com.j256.ormlite.c.e(a = COL_X, b = com.j256.ormlite.c.d.INTEGER, e = false)
    private int x;

    @com.j256.ormlite.c.e(a = COL_Y, b = com.j256.ormlite.c.d.INTEGER, e = false)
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
