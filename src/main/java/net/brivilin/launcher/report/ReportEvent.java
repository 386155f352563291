/*
 * Carries one report over the event bus; delivered to a ReportUploader, it is appended to that
 * uploader's encoding queue, whose listener decides when encoding runs.
 */
package net.brivilin.launcher.report;

import com.google.gson.JsonElement;

import net.brivilin.launcher.events.ValueEventSubscriber;

public class ReportEvent extends ValueEventSubscriber<ReportUploader> {
    public final JsonElement report;

    public ReportEvent(JsonElement report) {
        this.report = report;
    }

    @Override
    public void onEvent(ReportUploader reportUploader) {
        reportUploader.encodingQueue.add(report);

    }
}
