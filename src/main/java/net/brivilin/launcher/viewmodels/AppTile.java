/*
 * Tile that stands for one launchable app entrance. Creating it binds three listeners to the
 * entrance: a category change is relayed through categoryEvents, a deletion removes the tile from
 * its owner, and a change refreshes the icon. A click starts the entrance's launch intent, then
 * reports the click on success or shows a toast on failure. AppTileRecord is the table row for a
 * tile, holding id, grid position, categorization flag, owning container id and the flattened
 * component. Its buildModel turns a row back into a tile by finding the entrance with that
 * component.
 */
package net.brivilin.launcher.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.google.gson.JsonElement;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import net.brivilin.launcher.EventHandler;
import net.brivilin.launcher.GatedEventDispatcher;
import net.brivilin.launcher.R;
import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.models.AppEntrance;
import net.brivilin.launcher.models.database.AppCategoryUpdatedSaveEvent;
import net.brivilin.launcher.models.database.AppEntranceChangedSaveEvent;
import net.brivilin.launcher.models.database.AppEntranceRemovedSaveEvent;
import net.brivilin.launcher.analytics.AppEvents;
import net.brivilin.launcher.analytics.JsonBuilder;
import net.brivilin.launcher.analytics.TileClickEvents;
import net.brivilin.launcher.viewmodels.events.AppTileChangedEvent;
import net.brivilin.launcher.viewmodels.policy.TilePolicy;
import net.brivilin.shared.ComponentKey;

import java.util.Map;

public class AppTile extends SimpleTile {
    AppEntrance entrance;

    private EventHandler<AppCategoryUpdatedSaveEvent> categorySubscriber;
    private EventHandler<AppEntranceRemovedSaveEvent> folderSubscriber;
    private EventHandler<AppEntranceChangedSaveEvent> tileSubscriber;

    /**
     * Listeners here receive an AppTileChangedEvent carrying the old and new category whenever the
     * entrance's category changes.
     */
    public final GatedEventDispatcher<AppTileChangedEvent> categoryEvents = GatedEventDispatcher.create(this, "Category Updated");

    /**
     * The id saved in AppTileRecord; create makes a new one, while buildModel reuses the stored
     * one.
     */
    String tileId;
    /**
     * Saved with the record and also returned by isVisible.
     */
    boolean canBeCategorized = true;

    /**
     * Initializes a new instance of the <see cref="AppTile"/> class.
     *
     * @param entrance the associated AppEntrance
     */
    AppTile(AppEntrance entrance, String tileId) {
        this.tileId = tileId;
        // tileId is set first; a null entrance makes checkNotNull throw NullPointerException
        // before any subscriber is added.
        bindEntrance(entrance);
    }

    public static AppTile create(AppEntrance entrance) {
        // Ids come from DataStore with the "appTile_" prefix.
        return new AppTile(entrance, DataStore.generateId("appTile_"));
    }

    private void bindEntrance(AppEntrance entrance) {
        Preconditions.checkNotNull(entrance);
        this.entrance = entrance;

        categorySubscriber = new EventHandler<AppCategoryUpdatedSaveEvent>("AppTile") {
            @Override
            public void handle(Object sender, AppCategoryUpdatedSaveEvent e) {
                categoryEvents.post(new AppTileChangedEvent(AppTile.this, e.oldCategory, e.newCategory));
            }
        };
        this.entrance.categoryUpdated.addSubscriber(categorySubscriber);

        folderSubscriber = new EventHandler<AppEntranceRemovedSaveEvent>() {
            @Override
            public void handle(Object sender, AppEntranceRemovedSaveEvent e) {
                // Removes this tile from whichever container owns it when the deletion event
                // arrives.
                getOwner().removeTile(AppTile.this);
            }
        };
        this.entrance.deleted.addSubscriber(folderSubscriber);

        tileSubscriber = new EventHandler<AppEntranceChangedSaveEvent>("AppTile") {
            @Override
            public void handle(Object sender, AppEntranceChangedSaveEvent e) {
                AppTile.this.notifyIconChanged();
            }
        };
        this.entrance.changed.addSubscriber(tileSubscriber);
    }

    /**
     * Get the associated AppEntrance.
     *
     * @return associated AppEntrance
     */
    public AppEntrance getEntrance() {
        return this.entrance;
    }

    /**
     * Delegates to the entrance; AppTileRecord stores the same key in flattened form.
     */
    public ComponentKey getComponentName() {
        return getEntrance().getComponent();
    }

    /**
     * Get the title shown on the tile.
     *
     * @return the tile title
     */
    @Override
    public String getTitle() {
        return getEntrance().getLabel();
    }

    /**
     * The action performed when user click the tile on launcher.
     */
    @Override
    public void onTileClick(Context context) {
        Intent intent = this.entrance.createLaunchIntent();
        ComponentKey component = this.entrance.getComponent();

        // startActivity throws runtime exceptions such as ActivityNotFoundException when the
        // target can't be started. In that case the failure is reported as an install error with
        // the component and a short toast is shown; the click itself is reported only on success.
        try {
            context.startActivity(intent);
            TileClickEvents.reportTileClick(this);

        } catch (RuntimeException e) {
            e.printStackTrace();
            AppEvents.reportInstallError(false, component.toString());

            Toast.makeText(context.getApplicationContext(), R.string.app_cannot_be_started, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Drawable getIcon() {
        return getEntrance().getIcon();
    }

    @Override
    public TilePolicy getPolicy() {
        return TilePolicy.AppTilePolicy;
    }

    @Override
    public JsonBuilder<? extends JsonElement> getProto() {
        // The proto names the app by package and activity class, not by tileId.
        return JsonBuilder.newObject()
                .putString("type", "app")
                .putString("packageName", entrance.getPackageName())
                .putString("activity", entrance.getClassName());
    }

    public void setCanBeCategorized(boolean canBeCategorized) {
        this.canBeCategorized = canBeCategorized;
    }

    @Override
    public boolean isVisible() {
        // Visibility follows canBeCategorized alone.
        return canBeCategorized;
    }

    /**
     * The table name is the literal "appTiles", the same value as TABLE_APP_TILES.
     */
    @DatabaseTable(tableName = "appTiles")
    public static class AppTileRecord {
        public static final String TABLE_APP_TILES = "appTiles";

        /**
         * Holds tileId in an indexed plain column rather than an ORMLite id field.
         */
        public static final String COL_ID = "id";

        /**
         * Referring to COL_CONTAINER_ID before its declaration is allowed because it is a
         * compile-time constant.
         */
        @DatabaseField(columnName = COL_CONTAINER_ID, canBeNull = false, index = true)
        private String containerId;

        @DatabaseField(columnName = COL_COMPONENT, canBeNull = false, index = true)
        private String component;

        public static final String COL_X = "x";
        public static final String COL_Y = "y";
        @DatabaseField(columnName = COL_X, dataType = DataType.INTEGER, canBeNull = false)
        private int x;
        @DatabaseField(columnName = COL_Y, dataType = DataType.INTEGER, canBeNull = false)
        private int y;

        public static final String COL_CAN_BE_CATEGORIZED = "canBeCategorized";
        @DatabaseField(columnName = COL_CAN_BE_CATEGORIZED, dataType = DataType.BOOLEAN, canBeNull = false)
        private boolean canBeCategorized;

        @DatabaseField(columnName = COL_ID, canBeNull = false, index = true)
        private String id;

        public static final String COL_CONTAINER_ID = "containerId";
        public static final String COL_COMPONENT = "component";

        /**
         * Empty constructor used by ORMLite when reading rows.
         */
        public AppTileRecord() {
        }

        public AppTileRecord(AppTile appTile) {
            this.id = appTile.tileId;
            this.x = appTile.getPosition().getX();
            this.y = appTile.getPosition().getY();
            this.canBeCategorized = appTile.canBeCategorized;

            // Container mapping: the dock is stored as "dock", a folder by its FolderRecord id,
            // and any other owner is cast to Screen and stored by screen id.
            Container container = appTile.getOwner();

            if (container != null) {
                if (container instanceof Dock) {
                    this.containerId = "dock";
                } else if (container instanceof Folder) {
                    this.containerId = new UserFolder.FolderRecord((Folder) container).getId();
                } else {
                    this.containerId = ((Screen) container).getId();
                }
            }

            // Stored in serialized form; buildModel reads it back with ComponentKey.unflattenFromString.
            this.component = appTile.entrance.getComponent().flattenToString();
        }

        public AppTile buildModel(Map<ComponentKey, AppEntrance> componentBasedEntranceLookup) {
            // The stored string is parsed back to a ComponentKey and looked up; with no matching
            // entrance the result is null.
            AppEntrance entrance = componentBasedEntranceLookup.get(ComponentKey.unflattenFromString(component));
            AppTile tile = null;
            if (entrance != null) {
                // The saved id is reused instead of generating a new one; position is not applied
                // here, so callers read getX and getY.
                tile = new AppTile(entrance, this.id);
                tile.canBeCategorized = this.canBeCategorized;
            }
            return tile;
        }

        public String getContainerId() {
            return containerId;
        }

        public String getComponent() {
            return component;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public boolean isCanBeCategorized() {
            return canBeCategorized;
        }

        public String getId() {
            return id;
        }
    }
}
