package net.brivilin.launcher.report;

import net.brivilin.launcher.analytics.AnalyticsEvents;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import net.brivilin.launcher.LauncherTestRunner;

@RunWith(LauncherTestRunner.class)
public class ReportRefusalTest {
    @Rule
    public final ReportBackend backend = new ReportBackend();

    @Test
    public void aRefusedPayloadIsDroppedAndOneTheServerCantTakeNowIsSentAgain() throws Exception {
        // A 400 is a refusal: "a" is dropped and never sent again.
        backend.reports.answer(400);
        AnalyticsEvents.sendCampaign("a");
        backend.awaitUpload("token", "a", 400);

        // A 503 keeps "b" queued for another try.
        backend.reports.answer(503);
        AnalyticsEvents.sendCampaign("b");
        backend.awaitUpload("token", "b", 503);

        // Had "a" stayed at the head of the queue, "b" would not have been sent; "b" goes first now.
        backend.reports.answer(200);
        AnalyticsEvents.sendCampaign("c");
        // The kept "b" is sent again before the newer "c".
        backend.awaitUpload("token", "b", 200);
        backend.awaitUpload("token", "c", 200);
    }
}
