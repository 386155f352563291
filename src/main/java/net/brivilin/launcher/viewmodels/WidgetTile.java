/*
 * Wraps a third-party app widget as a tile whose grid size comes from the provider's minimum width
 * and height. On binding, the tile subscribes to the widget info's deleted event and removes
 * itself from its owner when that event fires. The nested WidgetTileRecord is the ORMLite row that
 * saves the widget id, container id and position. Its buildModel turns a row back into a tile only
 * when the id is found in the given widget map.
 */
package net.brivilin.launcher.viewmodels;

import android.appwidget.AppWidgetProviderInfo;

import com.google.common.base.Preconditions;
import com.google.gson.JsonElement;

import net.brivilin.launcher.EventHandler;
import net.brivilin.launcher.models.WidgetInfo;
import net.brivilin.launcher.models.database.WidgetRemovedSaveEvent;
import net.brivilin.launcher.analytics.JsonBuilder;
import net.brivilin.launcher.viewmodels.policy.TilePolicy;
import java.util.Map;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

//Widget包装类
  public class WidgetTile extends Tile {
    private static final WidgetViewFactory widgetViewFactory = new WidgetViewFactory();
    WidgetInfo info;
    private EventHandler<WidgetRemovedSaveEvent> infoListener;

    public boolean isResizable() {
        // Any resize mode other than RESIZE_NONE, such as horizontal only, counts as resizable.
        return info.getProviderInfo().resizeMode != AppWidgetProviderInfo.RESIZE_NONE;
    }

    @Override
    public TileViewFactory getViewFactory() {
        return widgetViewFactory;
    }

    public WidgetTile(WidgetInfo info) {
        // The provider's minWidth and minHeight are turned into the tile's size before the
        // superclass stores it.
        super(WidgetHostManager.createTileSize(info.getProviderInfo().minWidth,
                info.getProviderInfo().minHeight));
        bindInfo(info);
    }

    private void bindInfo(WidgetInfo info) {
        // A null info fails with NullPointerException.
        Preconditions.checkNotNull(info);
        this.info = info;
        infoListener = new EventHandler<WidgetRemovedSaveEvent>() {
            @Override
            public void handle(Object sender, WidgetRemovedSaveEvent event) {
                // The tile removes itself from whatever container owns it when the event arrives.
                getOwner().removeTile(WidgetTile.this);
            }
        };
        this.info.deleted.addSubscriber(infoListener);
    }

    @Override
    public TilePolicy getPolicy() {
        return TilePolicy.WidgetTilePolicy;
    }

    @Override
    public JsonBuilder<? extends JsonElement> getProto() {
        // E.g. a widget two cells wide and one high gives
        // {"type":"widget_3rdparty","widget_3rdparty":<package name>,"height":1,"width":2}.
        return JsonBuilder.newObject()
                .putString("type", "widget_3rdparty")
                .putString("widget_3rdparty", info.getAppPackage().getPackageName())
                .putNumber("height", Integer.valueOf(getSize().getHeight()))
                .putNumber("width", Integer.valueOf(getSize().getWidth()));
    }

    @DatabaseTable(tableName = WidgetTileRecord.TABLE_WIDGET_TILES)
    public static class WidgetTileRecord {
        public static final String TABLE_WIDGET_TILES = "widgetTiles";
        public static final String COL_ID = "id";
        public static final String COL_CONTAINER_ID = "containerId";
        public static final String COL_X = "x";
        public static final String COL_Y = "y";

        /**
         * The widget id is the primary key, so each widget has at most one saved row.
         */
        @DatabaseField(columnName = COL_ID, id = true, canBeNull = false)
        private int id;

        @DatabaseField(columnName = COL_CONTAINER_ID, index = true, canBeNull = false)
        private String containerId;

        @DatabaseField(columnName = COL_X, dataType = DataType.INTEGER, canBeNull = false)
        private int x;

        @DatabaseField(columnName = COL_Y, dataType = DataType.INTEGER, canBeNull = false)
        private int y;

        public WidgetTileRecord() {
        }

        public WidgetTileRecord(WidgetTile tile) {
            this.id = tile.info.getId();
            GridPosition pos = tile.getPosition();
            this.x = pos.getX();
            this.y = pos.getY();

            Container c = tile.getOwner();
            if (c != null) {
                if (c instanceof Dock) {
                    this.containerId = "dock";
                } else if (c instanceof Folder) {
                    this.containerId = new UserFolder.FolderRecord((Folder) c).getId();
                } else {
                    this.containerId = ((Screen) c).getId();
                }
            }
        }

        //通过信息映射回WidgetTile
        public WidgetTile buildModel(Map<Integer, WidgetInfo> wmap) {
            // Returns null when the map has no info for this id; a rebuilt tile subscribes to
            // deletion again through its constructor.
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
}
