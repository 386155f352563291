/*
 * Checks that package installs, updates, removals and card mount changes reach the model and the
 * database through the package receiver. firstStart installs only the game and runs the services.
 * Each test first changes the shadow package manager. It then calls send(), which broadcasts the
 * matching intent, settles and runs the services the receiver queued. Finally it checks
 * AppManager, the layout text built by LayoutLastsTest.layout, and DataStore rows. The package
 * manager must change before the broadcast, since the receiver reads it when it handles the
 * intent.
 */
package net.brivilin.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.entities.AppCategoryResponse.PackageInfo;
import net.brivilin.launcher.models.AppManager;
import net.brivilin.launcher.viewmodels.AppTile;
import net.brivilin.launcher.viewmodels.LauncherModel;
import net.brivilin.launcher.viewmodels.Tile;
import net.brivilin.launcher.viewmodels.events.TileIconEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Apps installed, updated and removed reach the model and ZenLauncher.db through the package
 * receiver the Application registers.
 */
@RunWith(LauncherTestRunner.class)
public class PackageChangesTest {
    private static final String GAME = "com.example.game";
    private static final String CHESS = "com.example.chess";

    @Before
    public void firstStart() {
        LauncherHost.installApp(GAME, GAME + ".Main", "Game");
        LauncherHost.runServices();
    }

    @Test
    public void anInstalledAppComesInGoesToItsFolderAndGoesWhenRemoved() {
        // Chess is installed in the package manager before the ADDED broadcast that announces it.
        LauncherHost.installApp(CHESS, CHESS + ".Board", "Chess");
        send(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", CHESS, null)));
        // Not yet sorted, the new app waits on a screen of its own.
        assertTrue(layout().contains("screen AppTile(0, 0)" + CHESS + ".Board"));
        // The entrance row is keyed by "package/class", here CHESS + "/" + CHESS + ".Board".
        assertEquals(1, DataStore.getInstance().getAppEntranceDao().queryForEq("component", CHESS + "/" + CHESS + ".Board").size());

        // The category query's answer moves it into its category's folder.
        AppManager.getInstance().applyCategories(Collections.singletonList(new PackageInfo(CHESS, "games")));
        LauncherHost.settle();
        assertTrue(layout().contains("Games AppTile(0, 0)" + CHESS + ".Board"));
        assertEquals("games", DataStore.getInstance().getAppEntranceDao().queryForId(CHESS + "/" + CHESS + ".Board").getCategory());
        // The tile row's container id becomes the category key "games", while the folder's title
        // in the layout reads "Games".
        assertEquals("games", DataStore.getInstance().getAppTileDao().queryForEq("component", CHESS + "/" + CHESS + ".Board").get(0).getContainerId());

        // The package is deleted before the REMOVED broadcast, so the receiver finds it gone.
        shadowOf(LauncherHost.app().getPackageManager()).deletePackage(CHESS);
        send(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", CHESS, null)));
        assertFalse(layout().contains(CHESS));
        assertNull(DataStore.getInstance().getAppPackageDao().queryForId(CHESS));
        assertTrue(DataStore.getInstance().getAppTileDao().queryForEq("component", CHESS + "/" + CHESS + ".Board").isEmpty());
    }

    @Test
    public void anUpdatedAppTakesItsNewVersionAndActivities() {
        // The version code and the new activity are both set before the broadcast; EXTRA_REPLACING
        // set to true marks the ADDED intent as an update.
        shadowOf(LauncherHost.app().getPackageManager()).getInternalMutablePackageInfo(GAME).versionCode = 2;
        LauncherHost.addLauncherActivity(GAME, GAME + ".Scores", "Scores");
        send(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", GAME, null))
                .putExtra(Intent.EXTRA_REPLACING, true));

        assertEquals(2, AppManager.getInstance().getPackage(GAME).getVersionCode());
        // The existing Main tile keeps its place in Others, and the new Scores activity gets its
        // own tile on a screen.
        assertTrue(layout().contains("Others AppTile(0, 0)" + GAME + ".Main"));
        assertTrue(layout().contains("screen AppTile(0, 0)" + GAME + ".Scores"));
        // The stored package row, turned back into a model, must also carry version 2.
        assertEquals(2, DataStore.getInstance().getAppPackageDao().queryForId(GAME).buildModel().getVersionCode());
    }

    @Test
    public void appsOnAnUnmountedCardAreHiddenAndARemountRescansThem() {
        // Captured first so the layout after the remount can be compared with it exactly.
        String before = layout();
        String[] onCard = {GAME};
        // The receiver takes the affected packages from EXTRA_CHANGED_PACKAGE_LIST.
        send(new Intent(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE).putExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST, onCard));
        assertFalse(AppManager.getInstance().getPackage(GAME).isVisible());

        send(new Intent(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE).putExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST, onCard));
        assertTrue(AppManager.getInstance().getPackage(GAME).isVisible());
        // A rescan, not a first-start build of the home again.
        assertEquals(before, layout());
    }

    @Test
    public void aRescanOfAnUpdatedAppRedrawsItsTileWithTheScannedIcon() {
        // Collects the source of each icon event raised by the game's tiles.
        List<Object> redrawn = new ArrayList<>();
        for (Tile tile : LauncherModel.getInstance().collectTiles()) {
            // Only app tiles of the game are subscribed, so other tiles' redraws are not counted.
            if (tile instanceof AppTile && ((AppTile) tile).getComponentName().getPackageName().equals(GAME)) {
                ((AppTile) tile).iconChangedEvent.addSubscriber(new EventHandler<TileIconEvent>() {
                    @Override
                    public void handle(Object source, TileIconEvent event) {
                        redrawn.add(source);
                    }
                });
            }
        }
        // The version bump makes the AVAILABLE rescan see the game as updated.
        shadowOf(LauncherHost.app().getPackageManager()).getInternalMutablePackageInfo(GAME).versionCode = 2;
        send(new Intent(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE).putExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST, new String[] {GAME}));

        assertEquals(2, AppManager.getInstance().getPackage(GAME).getVersionCode());
        // Exactly one icon event in all must follow the rescan.
        assertEquals(1, redrawn.size());
    }

    /**
     * Broadcasts, settles, then runs any services the receiver queued, so every check after send()
     * sees the finished result.
     */
    private static void send(Intent intent) {
        LauncherHost.app().sendBroadcast(intent);
        LauncherHost.settle();
        LauncherHost.runServices();
    }

    /**
     * Reuses the layout format of LayoutLastsTest, so the substrings checked here follow its
     * "container name, class, position, class name" pattern.
     */
    private static String layout() {
        return LayoutLastsTest.layout(LauncherModel.getInstance());
    }
}
