/*
 * Starts a BackendServer with UninstallRoute on a free loopback port and points the
 * uninstall-feedback address at it. It then starts UninstallWatchDog and deletes the app's files
 * directory. The test passes when the route receives the Android id as the user id.
 */
package net.brivilin.shared.watchdog;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

import net.brivilin.backend.BackendServer;
import net.brivilin.backend.UninstallRoute;
import net.brivilin.launcher.LauncherHost;
import net.brivilin.launcher.ZenApplication;
import net.brivilin.launcher.preference.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import net.brivilin.launcher.LauncherTestRunner;

@RunWith(LauncherTestRunner.class)
public class UninstallWatchDogTest {

    @Test
    public void removingTheAppsFilesRequestsTheFeedbackPage() throws Exception {
        UninstallRoute route = new UninstallRoute();
        BackendServer server = new BackendServer().add(route);
        server.start(0);
        Application app = LauncherHost.app();
        new AppPreferences(app).getUninstallFeedbackAddress().put(server.url() + "feedback/");
        UninstallWatchDog.startWatching(app);

        // The app is removed, and its files with it.
        try (Stream<File> files = Files.walk(app.getFilesDir().toPath()).map(p -> p.toFile())) {
            // Reverse order puts children before their parents, since File.delete does not remove
            // a non-empty directory.
            files.sorted(Comparator.reverseOrder()).forEach(File::delete);
        }

        // poll waits at most 10 seconds and then returns null, so a missing request fails the
        // assertion instead of hanging the test.
        assertEquals(ZenApplication.getAndroidId(), route.users.poll(10, SECONDS));
        server.stop();
    }
}
