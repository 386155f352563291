package net.brivilin.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.brivilin.backend.BackendServer;
import net.brivilin.backend.CategoryRoute;
import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.entities.AutoCategoryJob;
import net.brivilin.launcher.models.AppManager;
import net.brivilin.launcher.preference.AppPreferences;
import net.brivilin.launcher.viewmodels.LauncherModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * New apps are sorted into category folders by the category server (the backend stand-in's
 * CategoryRoute and its table), on the first start and by AutoCategoryJob later.
 */
@RunWith(LauncherTestRunner.class)
public class AutoCategoryTest {
    /**
     * The server's table lists this package as a game; NOTES is unknown to it.
     */
    private static final String BIRDS = "com.rovio.angrybirds";
    private static final String NOTES = "com.example.notes";
    /**
     * One server for each test, stopped after it.
     */
    private final BackendServer server = new BackendServer();
    private CategoryRoute categories;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theFirstStartSortsKnownAppsIntoTheirFoldersAndLeavesUnknownOnesForTheNextQuery() throws Exception {
        startServer();
        LauncherHost.installApp(BIRDS, BIRDS + ".Main", "Angry Birds");
        LauncherHost.installApp(NOTES, NOTES + ".Main", "Notes");
        LauncherHost.runServices();

        awaitQuery(BIRDS, NOTES);
        assertTrue(layout().contains("\nGames AppTile(0, 0)" + BIRDS + ".Main"));
        // Entrances are keyed as "package/activity".
        assertEquals("games", DataStore.getInstance().getAppEntranceDao().queryForId(BIRDS + "/" + BIRDS + ".Main").getCategory());
        // The unknown app waits in "others" and is asked about again.
        assertTrue(layout().contains("\nOthers AppTile(0, 0)" + NOTES + ".Main"));
        assertEquals(Collections.singletonList(NOTES), AppManager.getInstance().getUncategorizedNames());
    }

    @Test
    public void withTheServerUnreachableTheLocalSorterSortsTheApps() throws Exception {
        startServer();
        // The address is stored, then the server stops, so every query fails.
        server.stop();
        LauncherHost.installApp("com.gameloft.asphalt", "com.gameloft.asphalt.Race", "Asphalt");
        LauncherHost.installApp(BIRDS, BIRDS + ".Main", "Angry Birds");
        LauncherHost.runServices();

        // Without the hidden table only the prefix rule knows a game; the rest go to "others".
        assertTrue(layout().contains("\nGames AppTile(0, 0)com.gameloft.asphalt.Race"));
        assertTrue(layout().contains("\nOthers AppTile(0, 0)" + BIRDS + ".Main"));
        assertTrue(AppManager.getInstance().getUncategorizedNames().isEmpty());
    }

    @Test
    public void aLaterInstallIsSortedByTheJobShownInTheBannerAndAnUnknownOneAskedAgainAtNextQuery() throws Exception {
        startServer();
        LauncherHost.runServices();
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity_.class).setup().get();
        LauncherHost.settle();
        // The server tells the job to ask again in five seconds.
        categories.nextQueryAfter = Duration.ofSeconds(5);

        install(NOTES, "Notes");
        awaitQuery(NOTES);
        install(BIRDS, "Angry Birds");
        awaitQuery(NOTES, BIRDS);
        await("the game in Games", () -> layout().contains("\nGames AppTile(0, 0)" + BIRDS + ".Main"));
        // The banner shows the sorted app a second later (it may have come and gone while the
        // install settled; its texts stay).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        View banner = activity.findViewById(R.id.app_rotator);
        assertEquals("Angry Birds", ((TextView) banner.findViewById(R.id.left_app_name)).getText().toString());
        assertEquals("Games", ((TextView) banner.findViewById(R.id.right_app_name)).getText().toString());

        // The server learns the notes app before the next-query time it gave, when the job asks
        // again.
        categories.table.setProperty(NOTES, "reading");
        awaitQuery(NOTES);
        await("the notes in Reading", () -> layout().contains("\nReading AppTile(0, 0)" + NOTES + ".Main"));
    }

    @Test
    public void aFailedQueryIsRetriedAfterThreeThenThirteenMinutesAndASuccessStartsOver() throws Exception {
        startServer();
        LauncherHost.runServices();
        server.stop();

        // Each failure asks again after the current interval and lengthens it by ten minutes.
        install(BIRDS, "Angry Birds");
        // The first failure retries after 3 minutes and lengthens the interval to 13.
        awaitRetryInterval(13);
        install(NOTES, "Notes");
        awaitRetryInterval(23);

        // A success starts the intervals over.
        server.start(0);
        // Port 0 takes any free port, so the new address must be stored again.
        new AppPreferences(LauncherHost.app()).getServerAddress().put(server.url());
        install("com.spotify.music", "Spotify");
        // After the success, the interval is back at 3.
        awaitRetryInterval(3);
        server.stop();
        install("com.whatsapp", "WhatsApp");
        // One failure after the reset gives 13 again, not 33.
        awaitRetryInterval(13);
    }

    private void startServer() throws Exception {
        categories = new CategoryRoute();
        // Port 0 takes any free port; the address saved after it is the one the launcher queries.
        server.add(categories).start(0);
        new AppPreferences(LauncherHost.app()).getServerAddress().put(server.url());
    }

    /**
     * Installs a package as the device does: the package, then its broadcast.
     */
    private static void install(String packageName, String label) {
        LauncherHost.installApp(packageName, packageName + ".Main", label);
        // A package: URI names the app, as the system's own broadcast does.
        LauncherHost.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", packageName, null)));
        LauncherHost.settle();
        LauncherHost.runServices();
    }

    /**
     * Runs what is due on the main thread, without moving its clock, while the job queries the
     * server on a thread of its own, until the condition holds.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // A 30 s wall-clock limit, since the query runs off the main thread.
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("no " + what + " in:\n" + layout(), System.currentTimeMillis() < deadline);
            // idle() runs only tasks already due; the looper's clock does not move.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Waits for the server's next query, which must ask about the packages given.
     */
    private void awaitQuery(String... packages) throws InterruptedException {
        await("query", () -> !categories.queries.isEmpty());
        // Compared as sets, so order does not matter; poll removes the query, and the next wait
        // needs a new one.
        assertEquals(new HashSet<>(Arrays.asList(packages)), new HashSet<>(categories.queries.poll()));
    }

    /**
     * Waits until the job has run: a failure asks for its retry and leaves the next interval at the
     * minutes given.
     */
    private static void awaitRetryInterval(long minutes) throws InterruptedException {
        // CURRENT_RETRY_INTERVAL is a static held in milliseconds.
        await("retry", () -> AutoCategoryJob.CURRENT_RETRY_INTERVAL == TimeUnit.MINUTES.toMillis(minutes));
    }

    private static String layout() {
        return LayoutLastsTest.layout(LauncherModel.getInstance());
    }
}
