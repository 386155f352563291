/*
 * Checks that the home layout survives a restart: the model is written to the database and a later
 * start reloads it. firstStart installs a dialer and a game and runs the services, so each test
 * begins from the first-start layout. Tests change tiles, installed packages or stored rows, then
 * call LauncherHost.restart() followed by runServices() to reload, and compare the model or
 * DataStore rows. layout() flattens the whole model to text, which other test classes reuse.
 * stored() renders one tile's database row as "x,y@container". A settle call must come between a
 * model change and the database read that checks it.
 */
package net.brivilin.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Collections;

import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.models.AppManager;
import net.brivilin.launcher.preference.AppPreferences;
import net.brivilin.launcher.services.AppInfoService_;
import net.brivilin.launcher.viewmodels.AlarmClockTile;
import net.brivilin.launcher.viewmodels.AppTile;
import net.brivilin.launcher.viewmodels.FolderTile;
import net.brivilin.launcher.viewmodels.Folder;
import net.brivilin.launcher.viewmodels.GridPosition;
import net.brivilin.launcher.viewmodels.LauncherModel;
import net.brivilin.launcher.viewmodels.Screen;
import net.brivilin.launcher.viewmodels.ScreenType;
import net.brivilin.launcher.viewmodels.SearchTile;
import net.brivilin.launcher.viewmodels.Tile;
import net.brivilin.launcher.viewmodels.Container;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The home layout lasts: changes are saved to ZenLauncher.db and a second start reloads it.
 */
@RunWith(LauncherTestRunner.class)
public class LayoutLastsTest {
    /**
     * Component strings are built from this, as in GAME + "/" + GAME + ".Main".
     */
    private static final String GAME = "com.example.game";

    @Before
    public void firstStart() {
        LauncherHost.installApp("com.android.dialer", "com.android.dialer.DialtactsActivity", "Phone");
        LauncherHost.installApp(GAME, GAME + ".Main", "Game");
        LauncherHost.runServices();
    }

    @Test
    public void secondStartShowsTheLayoutOfTheFirstWithItsMoves() {
        Screen home = LauncherModel.getInstance().getScreens().get(0);
        // The tile at (1, 0) of the main screen is moved to (0, 1); placeTiles takes a map from
        // each tile to its new position.
        Tile clock = home.getTiles().getTileAt(GridPosition.of(1, 0));
        home.placeTiles(Collections.singletonMap(clock, GridPosition.of(0, 1)));
        // The text is captured before the restart so the reloaded model can be compared with it
        // exactly.
        String first = layout(LauncherModel.getInstance());

        LauncherHost.restart();
        LauncherHost.runServices();

        // An exact match means every container came back with the same tile classes, positions,
        // app classes and folder titles, in the same order.
        assertEquals(first, layout(LauncherModel.getInstance()));
        Screen reloaded = LauncherModel.getInstance().getScreens().get(0);
        assertTrue(reloaded.getTiles().getTileAt(GridPosition.of(0, 1)) instanceof AlarmClockTile);
        // The first two screens come back as the main and the secondary screen, with their policy.
        assertEquals(ScreenType.MAIN_SCREEN, reloaded.getType());
        assertEquals(ScreenType.SECONDARY_SCREEN, LauncherModel.getInstance().getScreens().get(1).getType());
        // The reloaded main screen's policy must still refuse resizing.
        assertFalse(reloaded.getPolicy().allowsResize());
    }

    @Test
    public void aContainerRemovesOnlyItsOwnTilesAndRefusesAMovePastItsLastTile() {
        // The game sits at (0, 0) of the Others folder and the dialer at (0, 0) of the dock.
        Tile game = others().getTiles().getTileAt(GridPosition.of(0, 0));
        Tile dialer = LauncherModel.getInstance().getDock().getTiles().getTileAt(GridPosition.of(0, 0));
        // Each sits at (0, 0) of the other's container: the folder's list and the dock's grid.
        assertFalse(others().getTiles().remove(dialer));
        assertFalse(LauncherModel.getInstance().getDock().getTiles().remove(game));
        assertSame(game, others().getTiles().getTileAt(GridPosition.of(0, 0)));
        assertSame(dialer, LauncherModel.getInstance().getDock().getTiles().getTileAt(GridPosition.of(0, 0)));

        // The move to (1, 0) must throw IndexOutOfBoundsException with a message starting "Cannot
        // move tile to"; fail() runs only if nothing was thrown.
        try {
            others().getTiles().moveTile(game, GridPosition.of(1, 0));
            fail();
        } catch (IndexOutOfBoundsException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Cannot move tile to"));
        }
        // The refused move must leave the game where it was.
        assertSame(game, others().getTiles().getTileAt(GridPosition.of(0, 0)));
    }

    /**
     * Finds a folder by linear search on its title; it returns null when no folder is titled
     * "Others", and callers would then throw NullPointerException.
     */
    private static Folder others() {
        for (Folder folder : LauncherModel.getInstance().getFolders()) {
            if ("Others".equals(folder.getTitle())) {
                return folder;
            }
        }
        return null;
    }

    @Test
    public void aTileAddedMovedAndRemovedIsInMovedInAndGoneFromTheDatabase() {
        Screen home = LauncherModel.getInstance().getScreens().get(0);
        // The tile is built from the game's Main entrance as AppManager holds it.
        AppTile tile = AppTile.create(AppManager.getInstance().getPackage(GAME).getEntrances().get(GAME + ".Main"));
        home.placeTile(tile, GridPosition.of(0, 2));
        // The tile's record supplies the id used to look up its database row.
        String id = new AppTile.AppTileRecord(tile).getId();
        LauncherHost.settle();
        // After settling, the row reads x, y and the home screen's id, for example "0,2@" followed
        // by that id.
        assertEquals("0,2@" + home.getId(), stored(id));

        home.placeTiles(Collections.singletonMap(tile, GridPosition.of(3, 2)));
        LauncherHost.settle();
        assertEquals("3,2@" + home.getId(), stored(id));

        tile.removeSelf();
        LauncherHost.settle();
        // Once the tile is removed, no row has its id, so stored() returns the empty string.
        assertEquals("", stored(id));
    }

    @Test
    public void theReloadStartsTheScanAndTheCategoryQueryButNotItself() {
        LauncherHost.restart();
        // restart() queues a service intent; reading the extra with a default of true makes a
        // missing extra fail the check too.
        Intent reload = shadowOf(LauncherHost.app()).getNextStartedService();
        assertFalse(reload.getBooleanExtra("firstStart", true));
        // The queued intent is handled by building the IntentService and running it through
        // create, handle and destroy.
        Robolectric.buildIntentService(AppInfoService_.class, reload).create().handleIntent().destroy();

        // The reload must start exactly two services, ScanApps and then queryCategories; the null
        // that follows shows it did not queue itself again.
        assertEquals("ScanApps", shadowOf(LauncherHost.app()).getNextStartedService().getAction());
        assertEquals("queryCategories", shadowOf(LauncherHost.app()).getNextStartedService().getAction());
        assertNull(shadowOf(LauncherHost.app()).getNextStartedService());
    }

    @Test
    public void anAppRemovedWhileTheLauncherWasOffIsGoneAfterTheNextStart() {
        // The package is removed from the package manager before the restart, so only the reload
        // can notice that it is gone.
        shadowOf(LauncherHost.app().getPackageManager()).deletePackage(GAME);
        LauncherHost.restart();
        LauncherHost.runServices();

        assertFalse(layout(LauncherModel.getInstance()).contains(GAME));
        DataStore db = DataStore.getInstance();
        assertNull(db.getAppPackageDao().queryForId(GAME));
        // Components are stored as "package/class", such as GAME + "/" + GAME + ".Main", so
        // startsWith(GAME) catches every row of the game.
        assertTrue(db.getAppEntranceDao().queryForAll().stream().noneMatch(r -> r.getComponent().startsWith(GAME)));
        assertTrue(db.getAppTileDao().queryForAll().stream().noneMatch(r -> r.getComponent().startsWith(GAME)));
    }

    @Test
    public void anAppGivenANewActivityWhileOffKeepsItsTileAndGainsOne() {
        // A second launcher activity is added while the launcher is off.
        LauncherHost.addLauncherActivity(GAME, GAME + ".Scores", "Scores");
        LauncherHost.restart();
        LauncherHost.runServices();

        // The merger keeps the entrance it already had (same class name), so its tile stays put.
        String layout = layout(LauncherModel.getInstance());
        assertTrue(layout, layout.contains("Others AppTile(0, 0)" + GAME + ".Main"));
        // Layout lines start with the container name, so "screen AppTile(0, 0)" matches only when
        // that app tile is the first tile on its screen.
        assertTrue(layout, layout.contains("screen AppTile(0, 0)" + GAME + ".Scores"));
    }

    @Test
    public void recordsThatCanNoLongerBeAttachedAreDeletedAtTheNextStart() {
        // The game's package row is lost: its entrance and tile rows can't be attached.
        DataStore.getInstance().getAppPackageDao().deleteById(GAME);
        // Restarting with the package row gone tests how the reload treats the entrance and tile
        // rows that referred to it.
        LauncherHost.restart();
        LauncherHost.runServices();

        // The scan finds the game installed and brings it back as a new app, on a screen.
        String layout = layout(LauncherModel.getInstance());
        assertTrue(layout, layout.contains("screen AppTile(0, 0)" + GAME + ".Main"));
        assertFalse(layout, layout.contains("Others AppTile"));
        // Exactly one tile row for the game's Main component may remain after the reload.
        assertEquals(1, DataStore.getInstance().getAppTileDao().queryForEq("component", GAME + "/" + GAME + ".Main").size());
    }

    @Test
    public void upgradeStepsRunOnAReloadFromAnOlderLevel() {
        Screen second = LauncherModel.getInstance().getScreens().get(1);
        // The tile at (3, 0) of the second screen is removed before the stored level is set back.
        second.getTiles().getTileAt(GridPosition.of(3, 0)).removeSelf();
        AppPreferences preferences = new AppPreferences(LauncherHost.app());
        // With the level set to 2, the reload must run the later steps and leave the level at 4.
        preferences.getUpdateVersion().put(2);
        LauncherHost.restart();
        LauncherHost.runServices();

        // Step 3 puts the search tile back.
        assertTrue(layout(LauncherModel.getInstance()).contains("SearchTile"));
        // The cast selects the assertEquals overload for numbers instead of the one for objects.
        assertEquals(4, (int) preferences.getUpdateVersion().get());
    }

    /**
     * Concatenates every row with the given id; a single row gives text such as "3,2@" followed by
     * the container id, and no rows give "".
     */
    private static String stored(String tileId) {
        StringBuilder out = new StringBuilder();
        for (AppTile.AppTileRecord record : DataStore.getInstance().getAppTileDao().queryForEq("id", tileId)) {
            out.append(record.getX()).append(',').append(record.getY()).append('@').append(record.getContainerId());
        }
        return out.toString();
    }

    /**
     * Produces "dock" and its tiles, then a line "screen" plus tiles for each screen, then one
     * line per folder starting with its title; for example, a dock holding only the dialer reads
     * "dock AppTile(0, 0)com.android.dialer.DialtactsActivity".
     */
    static String layout(LauncherModel model) {
        StringBuilder out = new StringBuilder("dock").append(tiles(model.getDock()));
        for (Screen screen : model.getScreens()) {
            out.append("\nscreen").append(tiles(screen));
        }
        for (Folder folder : model.getFolders()) {
            out.append("\n").append(folder.getTitle()).append(tiles(folder));
        }
        return out.toString();
    }

    /**
     * Each tile contributes a space, its simple class name and its position, followed by the
     * activity class for an app tile or the folder title for a folder tile.
     */
    private static String tiles(Container container) {
        StringBuilder out = new StringBuilder();
        for (Tile tile : container.getTiles()) {
            out.append(' ').append(tile.getClass().getSimpleName()).append(tile.getPosition());
            if (tile instanceof AppTile) {
                out.append(((AppTile) tile).getComponentName().getClassName());
            } else if (tile instanceof FolderTile) {
                out.append(((FolderTile) tile).getFolder().getTitle());
            }
        }
        return out.toString();
    }
}
