/*
 * Checks that after the first load the scheduled uploads reach the report backend. The heartbeat
 * must target "user". The daily status must describe the home layout: the dialer in dock slot 0,
 * two desktops and the game in the "others" category. ReportBackend.awaitUpload skips uploads that
 * lack the wanted report, and report() then takes that report out of the upload's array.
 */
package net.brivilin.launcher.report;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import net.brivilin.launcher.LauncherHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import net.brivilin.launcher.LauncherTestRunner;

@RunWith(LauncherTestRunner.class)
public class ScheduledReportsTest {
    @Rule
    public final ReportBackend backend = new ReportBackend();

    @Test
    public void theHeartbeatAndTheDailyStatusWithTheHomeLayoutReachTheServer() throws Exception {
        LauncherHost.installApp("com.android.dialer", "com.android.dialer.DialtactsActivity", "Phone");
        LauncherHost.installApp("com.example.game", "com.example.game.Main", "Game");
        LauncherHost.runServices();

        // The heartbeat goes 3 s after the start; the first status 20 s after it.
        JsonObject heartbeat = ReportBackend.report(backend.awaitUpload("event", "heartbeat", 200), "event", "heartbeat");
        assertEquals("user", heartbeat.get("target").getAsString());
        JsonObject apps = ReportBackend.report(backend.awaitUpload("type", "status", 200), "type", "status")
                .getAsJsonObject("apps");
        // Dock slot "0" holds the dialer, given as its package and activity class.
        assertEquals("{\"package\":\"com.android.dialer\",\"class\":\"com.android.dialer.DialtactsActivity\"}",
                apps.getAsJsonObject("dock").getAsJsonObject("0").get("app").toString());
        assertEquals(2, apps.getAsJsonArray("desktops").size());
        assertEquals("Game", apps.getAsJsonObject("categories").getAsJsonArray("others")
                .get(0).getAsJsonObject().get("name").getAsString());
    }
}
