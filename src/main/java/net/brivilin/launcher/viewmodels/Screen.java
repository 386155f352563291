/*
 * A 4 by 4 grid page of the launcher with a fixed type (main, secondary or standard) and a
 * generated id. Its index, lock state and removal all go through LauncherModel's screen list, so
 * position is not stored on the screen itself. ScreenRecord saves the id and current index, and
 * buildModel derives the type from that index.
 */
package net.brivilin.launcher.viewmodels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.analytics.JsonBuilder;
import net.brivilin.launcher.viewmodels.policy.ContainerPolicy;

public class Screen extends GridContainer {
    private final ScreenType type;
    String id;

    /**
     * A rebuilt screen starts with the Java default, false.
     */
    private boolean hidden;

    public static Screen createMainScreen() {
        // Ids come from DataStore with the "screen_" prefix, shared by all three factories.
        return new Screen(DataStore.generateId("screen_"), ScreenType.MAIN_SCREEN);
    }

    public static Screen createSecondaryScreen() {
        return new Screen(DataStore.generateId("screen_"), ScreenType.SECONDARY_SCREEN);
    }

    public static Screen createStandardScreen() {
        return new Screen(DataStore.generateId("screen_"), ScreenType.STANDARD_SCREEN);
    }

    Screen(String id, ScreenType type) {
        // Every screen, whatever its type, is a 4 by 4 grid.
        super(GridSize.of(4, 4));
        this.id = id;
        this.type = type;
    }

    public ScreenType getType() {
        return this.type;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public int getIndex() {
        // Computed on every call from LauncherModel's screen list rather than stored.
        return LauncherModel.getInstance().getScreens().indexOf(this);
    }

    public String getId() {
        return id;
    }

    @Override
    public ContainerPolicy getPolicy() {
        // The policy follows the screen type.
        return getType().getPolicy();
    }

    @Override
    public boolean isLocked() {
        // True while LauncherModel's list finds this screen, using the same lookup as getIndex.
        return LauncherModel.getInstance().getScreens().indexOf(this) >= 0;
    }

    /**
     * Adds the tile where it fits; false when the screen is full.
     */
    boolean accepts(Tile tile) {
        return addTile(tile);
    }

    void remove() {
        LauncherModel.getInstance().getScreens().removeScreen(this);
    }

    @Override
    public JsonBuilder getProperties() {
        return JsonBuilder.newObject()
                .putString("type", "screen")
                .putNumber("index", getIndex());
    }

    @DatabaseTable(tableName = ScreenRecord.TABLE_SCREENS)
    public static class ScreenRecord {
        public static final String TABLE_SCREENS = "screens";
        public static final String COL_ID = "id";
        public static final String COL_INDEX = "index";
        @DatabaseField(columnName = COL_ID, canBeNull = false, index = true)
        private String id;

        @DatabaseField(columnName = COL_INDEX, canBeNull = false)
        private int index;

        /**
         * Needed by ORMLite.
         */
        public ScreenRecord() {
        }

        public ScreenRecord(Screen screen) {
            this.id = screen.id;
            // The index is the position at save time; buildModel relies on it to restore the type.
            this.index = screen.getIndex();
        }

        /**
         * The type is not stored: as ScreenList creates them, index 0 is the main screen, index 1
         * the secondary one and the rest are standard. The hidden flag is not stored.
         */
        public Screen buildModel() {
            return new Screen(id, index == 0 ? ScreenType.MAIN_SCREEN
                    : index == 1 ? ScreenType.SECONDARY_SCREEN : ScreenType.STANDARD_SCREEN);
        }

        public String getId() {
            return id;
        }

        public int getIndex() {
            return index;
        }
    }
}
