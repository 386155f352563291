package net.brivilin.launcher.viewmodels;

import java.util.Map;

import net.brivilin.launcher.models.WidgetInfo;

@com.j256.ormlite.h.a_2(a = WidgetTile$WidgetTileRecord.TABLE_WIDGET_TILES)
public class WidgetTile$WidgetTileRecord {
    public static final String TABLE_WIDGET_TILES = "widgetTiles";
    public static final String COL_ID = "id";
    public static final String COL_CONTAINER_ID = "containerId";
    public static final String COL_X = "x";
    public static final String COL_Y = "y";

    @com.j256.ormlite.c.e(a = COL_ID, f = true, e = false)
    private int id;

    @com.j256.ormlite.c.e(a = COL_CONTAINER_ID, q = true, e = false)
    private String containerId;

    @com.j256.ormlite.c.e(a = COL_X, b = com.j256.ormlite.c.d.INTEGER, e = false)
    private int x;

    @com.j256.ormlite.c.e(a = COL_Y, b = com.j256.ormlite.c.d.INTEGER, e = false)
    private int y;

    public WidgetTile$WidgetTileRecord() {
    }

    /**
     * Unlike SimpleTileRecord, any owner that is neither dock nor folder is cast to Screen and
     * throws otherwise. A tile with no owner leaves containerId null.
     */
    public WidgetTile$WidgetTileRecord(WidgetTile tile) {
        this.id = tile.info.getId();
        Position pos = tile.getPosition();
        this.x = pos.getX();
        this.y = pos.getY();

        TileContainer2 c = tile.getOwner();
        if (c != null) {
            if (c instanceof DockTile) {
                this.containerId = "dock";
            } else if (c instanceof FolderTile2) {
                this.containerId = new UserFolder$FolderRecord((FolderTile2) c).getId();
            } else {
                this.containerId = ((Screen) c).getId();
            }
        }
    }

    //通过信息映射回WidgetTile
    public WidgetTile buildModel(Map<Integer, WidgetInfo> wmap) {
        WidgetInfo info = wmap.get(this.id);
        return info == null ? null : new WidgetTile(info);
    }

    public int getId() {
        return id;
    }

    public String getContainerId() {
        return containerId;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
