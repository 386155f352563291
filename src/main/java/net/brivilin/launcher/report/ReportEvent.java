package net.brivilin.launcher.report;

import com.google.b.m;

import net.brivilin.launcher.events.ValueEventSubscriber;

/**
 * Event carrying a JSON report to be queued for encoding.
 */
public class ReportEvent extends ValueEventSubscriber<ReportUploader> {
    public final m report;

    public ReportEvent(m report) {
        this.report = report;
    }

    @Override
    public void onEvent(ReportUploader reportUploader) {
        reportUploader.encodingQueue.a(report);

    }
}
