/*
 * Checks that a tile tap is uploaded with exactly the JSON the app posted on the bus. The test
 * registers itself on Bus after the launcher has loaded and settled, so the sent list holds only
 * reports from the taps. It taps the dialer's dock icon five times to trigger an encode, then
 * waits for an upload with a tile.click event. That upload must contain the first ReportEvent's
 * element.
 */
package net.brivilin.launcher.report;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import net.brivilin.backend.ReportRoute;
import net.brivilin.launcher.LauncherActivity_;
import net.brivilin.launcher.LauncherHost;
import net.brivilin.launcher.R;
import net.brivilin.launcher.events.Bus;
import net.brivilin.launcher.viewmodels.LauncherModel;
import net.brivilin.launcher.viewmodels.Tile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import net.brivilin.launcher.LauncherTestRunner;

@RunWith(LauncherTestRunner.class)
public class TileClickReportTest {
    @Rule
    public final ReportBackend backend = new ReportBackend();
    /**
     * Filled by onEvent in the order ReportEvents are posted.
     */
    private final List<JsonElement> sent = new ArrayList<>();

    public void onEvent(ReportEvent event) {
        sent.add(event.report);
    }

    @Test
    public void aTappedTileReachesTheServerAsTheJsonThatWasSent() throws Exception {
        LauncherHost.installApp("com.android.dialer", "com.android.dialer.DialtactsActivity", "Phone");
        LauncherHost.runServices();
        Activity activity = Robolectric.buildActivity(LauncherActivity_.class).setup().get();
        LauncherHost.settle();
        Tile dialer = LauncherModel.getInstance().getDock().getTiles().iterator().next();
        View icon = activity.getWindow().getDecorView().findViewWithTag(dialer).findViewById(R.id.tile_icon);
        // Registered only after settle, so reports from starting up are not recorded.
        Bus.registerSubscriber(this);

        // Reports are encoded once five wait, or on the first one 30 s after the last encode.
        for (int i = 0; i < 5; i++) {
            icon.performClick();
        }

        ReportRoute.Upload upload = backend.awaitUpload("event", "tile.click", 200);
        // contains compares JsonElements by value, so the upload must hold a report equal to the
        // first one posted.
        assertTrue(upload.json.getAsJsonArray().contains(sent.get(0)));
    }
}
