package net.brivilin.launcher.viewmodels;

import java.util.Map;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import net.brivilin.launcher.models.WidgetInfo;

@DatabaseTable(tableName = WidgetTile$WidgetTileRecord.TABLE_WIDGET_TILES)
public class WidgetTile$WidgetTileRecord {
    public static final String TABLE_WIDGET_TILES = "widgetTiles";
    public static final String COL_ID = "id";
    public static final String COL_CONTAINER_ID = "containerId";
    public static final String COL_X = "x";
    public static final String COL_Y = "y";

    @DatabaseField(columnName = COL_ID, id = true, canBeNull = false)
    private int id;

    @DatabaseField(columnName = COL_CONTAINER_ID, index = true, canBeNull = false)
    private String containerId;

    @DatabaseField(columnName = COL_X, dataType = DataType.INTEGER, canBeNull = false)
    private int x;

    @DatabaseField(columnName = COL_Y, dataType = DataType.INTEGER, canBeNull = false)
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
