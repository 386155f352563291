package net.brivilin.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import net.brivilin.backend.BackendServer;
import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.models.AppManager;
import net.brivilin.launcher.preference.AppPreferences;
import net.brivilin.launcher.viewmodels.AppTile;
import net.brivilin.launcher.viewmodels.LauncherModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Apps installed, updated and removed reach the model and ZenLauncher.db through the package
 * receiver the Application registers.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageChangesTest {
    private final BackendServer server = new BackendServer();

    @Before
    public void firstStart() throws Exception {
        server.start(0);
        new AppPreferences(LauncherHost.app()).getServerAddress().put(server.url());
        LauncherHost.installApp("com.example.game", "com.example.game.Main", "Game");
        LauncherHost.runServices();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void anInstalledAppComesInAndARemovedOneGoes() {
        LauncherHost.installApp("com.example.chess", "com.example.chess.Board", "Chess");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.chess");
        System.out.println("LAYOUT " + LayoutLastsTest.layout(LauncherModel.getInstance()));
        System.out.println("ROWS " + rows());
        AppManager.getInstance().applyCategories(java.util.Collections.singletonList(
                new net.brivilin.launcher.entities.AppCategoryResponse.PackageInfo("com.example.chess", "games")));
        LauncherHost.settle();
        System.out.println("LAYOUT " + LayoutLastsTest.layout(LauncherModel.getInstance()));
        System.out.println("ROWS " + rows());

        shadowOf(LauncherHost.app().getPackageManager()).deletePackage("com.example.chess");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.chess");
        System.out.println("LAYOUT " + LayoutLastsTest.layout(LauncherModel.getInstance()));
        System.out.println("ROWS " + rows());
    }

    private static void broadcast(String action, String packageName) {
        LauncherHost.app().sendBroadcast(new Intent(action, Uri.fromParts("package", packageName, null)));
        LauncherHost.runServices();
    }

    private static String rows() {
        DataStore db = DataStore.getInstance();
        StringBuilder out = new StringBuilder();
        db.getAppPackageDao().queryForAll().forEach(r -> out.append(" pkg:").append(r.buildModel().getPackageName()));
        db.getAppEntranceDao().queryForAll().forEach(r -> out.append(" ent:").append(r.getComponent()).append(':').append(r.getCategory()));
        db.getAppTileDao().queryForAll().forEach(r -> out.append(" tile:").append(r.getComponent()).append('@').append(r.getContainerId()));
        db.getScreenDao().queryForAll().forEach(r -> out.append(" screen:").append(r.getId()));
        db.getFolderTileDao().queryForAll().forEach(r -> out.append(" ftile:").append(r.getFolderId()).append('@').append(r.getContainerId()));
        db.getFolderDao().queryForAll().forEach(r -> out.append(" folder:").append(r.getId()));
        return out.toString();
    }
}
