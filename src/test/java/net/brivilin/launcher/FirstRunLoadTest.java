/*
 * Checks the first start in two ways. With two installed apps, running the queued AppInfoService_
 * intents builds the dock, the home screens and the folders in the LauncherModel singleton and
 * writes the same layout to DataStore's tables. The second test places two tiles on a fresh
 * standard Screen and checks that iterating its tiles yields each tile exactly once. The helper
 * tiles copies a container's iteration into a list so it can be indexed and compared.
 */
package net.brivilin.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.viewmodels.AlarmClockTile;
import net.brivilin.launcher.viewmodels.AllAppsTile;
import net.brivilin.launcher.viewmodels.AppTile;
import net.brivilin.launcher.viewmodels.BoostTile;
import net.brivilin.launcher.viewmodels.BrowserTile;
import net.brivilin.launcher.viewmodels.CameraTile;
import net.brivilin.launcher.viewmodels.FolderTile;
import net.brivilin.launcher.viewmodels.Folder;
import net.brivilin.launcher.viewmodels.GridPosition;
import net.brivilin.launcher.viewmodels.LauncherModel;
import net.brivilin.launcher.viewmodels.Screen;
import net.brivilin.launcher.viewmodels.SmsTile;
import net.brivilin.launcher.viewmodels.Tile;
import net.brivilin.launcher.viewmodels.Container;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(LauncherTestRunner.class)
public class FirstRunLoadTest {

    @Test
    public void firstStartBuildsTheHomeFromTheInstalledAppsAndStoresIt() {
        LauncherHost.installApp("com.android.dialer", "com.android.dialer.DialtactsActivity", "Phone");
        LauncherHost.installApp("com.example.game", "com.example.game.Main", "Game");
        // Runs each started AppInfoService_ intent and settles, so the model and the database
        // writes are complete before anything is read.
        LauncherHost.runServices();
        LauncherModel model = LauncherModel.getInstance();

        // The installed dialer takes the dock's first cell; no SMS, camera or browser is installed.
        List<Tile> dock = tiles(model.getDock());
        // The dialer's AppTile sits in dock cell 0.
        assertEquals("com.android.dialer", ((AppTile) dock.get(0)).getComponentName().getPackageName());
        // Cells 1 to 3 hold the built-in SMS, camera and browser tile types, whichever apps are
        // installed.
        assertTrue(dock.get(1) instanceof SmsTile);
        assertTrue(dock.get(2) instanceof CameraTile);
        assertTrue(dock.get(3) instanceof BrowserTile);

        Container home = model.getScreens().get(0);
        // Fixed cells on the first screen: the alarm clock at (1, 0), the "Zen tools" folder at
        // (2, 3) and the boost tile at (3, 3).
        assertTrue(home.getTiles().getTileAt(GridPosition.of(1, 0)) instanceof AlarmClockTile);
        assertEquals("Zen tools", ((FolderTile) home.getTiles().getTileAt(GridPosition.of(2, 3))).getFolder().getTitle());
        assertTrue(home.getTiles().getTileAt(GridPosition.of(3, 3)) instanceof BoostTile);
        // The all-apps tile only has to be somewhere on the second screen, not at a fixed cell.
        assertTrue(tiles(model.getScreens().get(1)).stream().anyMatch(t -> t instanceof AllAppsTile));

        // Without a category server or table the game goes to "others", which gets its folder.
        Folder others = null;
        // The loop keeps the last folder titled "Others". If none exists, others stays null and
        // tiles(others) fails with a NullPointerException.
        for (Folder folder : model.getFolders()) {
            if ("Others".equals(folder.getTitle())) {
                others = folder;
            }
        }
        assertEquals("com.example.game", ((AppTile) tiles(others).get(0)).getComponentName().getPackageName());

        // ZenLauncher.db holds the same layout: two screens, the two app tiles (dock and folder),
        // the nine built-in tiles and the two folder tiles.
        DataStore db = DataStore.getInstance();
        assertEquals(2, db.getScreenDao().queryForAll().size());
        List<String> appTileContainers = new ArrayList<>();
        for (AppTile.AppTileRecord record : db.getAppTileDao().queryForAll()) {
            // The container id is kept as a string: "dock" for the dialer and "others" for the
            // game's folder.
            appTileContainers.add(record.getContainerId());
        }
        assertTrue(appTileContainers.contains("dock") && appTileContainers.contains("others"));
        // Nine rows in the simple-tile table and two in the folder-tile table, matching the
        // built-in and folder tiles of the model.
        assertEquals(9, db.getSimpleTileDao().queryForAll().size());
        assertEquals(2, db.getFolderTileDao().queryForAll().size());
    }

    @Test
    public void aGridYieldsEachTileOnceFromItsTopLeftCell() {
        Screen screen = Screen.createStandardScreen();
        AlarmClockTile clock = AlarmClockTile.create();
        BoostTile boost = BoostTile.create();
        // Tiles are placed by cell position. Iteration must return each placed tile once, in
        // order, whatever number of cells it covers.
        screen.placeTile(clock, GridPosition.of(1, 0));
        screen.placeTile(boost, GridPosition.of(3, 3));

        // Expected order is clock at (1, 0), then boost at (3, 3).
        assertEquals(Arrays.asList(clock, boost), tiles(screen));
        // size counts tiles, not occupied cells.
        assertEquals(2, screen.getTiles().size());
    }

    private static List<Tile> tiles(Container container) {
        List<Tile> list = new ArrayList<>();
        for (Tile tile : container.getTiles()) {
            list.add(tile);
        }
        return list;
    }
}
