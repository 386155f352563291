package net.brivilin.launcher.report;

import android.content.Context;

import com.e.a.p;
import com.e.b.e;
import com.e.b.f;
import com.e.b.l;
import com.google.b.m;

import net.brivilin.launcher.events.Bus;
import net.brivilin.launcher.preference.AppPreferences;

/**
 * Receives report events, fills the encoding queue and triggers the encode and upload jobs.
 */
public class ReportUploader implements l<ReportPayload> {


    protected AppPreferences preferences;

    protected Context context;

    protected EncodingQueue encodingQueue;
    protected UploadQueue uploadQueue;
    private p client;


    public ReportUploader() {
        Bus.registerSubscriber(this);
        client = new p();
    }

    protected void setupListeners() {
        uploadQueue.setListener(this);

        // Every payload added to the upload queue starts an upload job at once.
        uploadQueue.a(new f<ReportPayload>() {
            @Override
            public void a(e<ReportPayload> reportPayloadE, ReportPayload val) {
                UploadJob.schedule(0);
            }

            @Override
            public void a(e<ReportPayload> reportPayloadE) {
            }
        });
        encodingQueue.a(new f<m>() {
            @Override
            public void a(e<m> mE, m val) {
                ReportLog.logger.a("encode size:" + encodingQueue.a());
                // An encode job runs once five reports are waiting or thirty seconds have passed
                // since the last one.
                org.a.a.b.e lastEncodeTime = preferences.getLastEncodeReportTime();
                long now = System.currentTimeMillis();
                if (encodingQueue.a() >= 5
                        || (now - lastEncodeTime.c() > 30000L)) {
                    EncodeJob.schedule(0);
                    // The time is saved only when a job is scheduled, so reports arriving in
                    // between wait for the next trigger.
                    lastEncodeTime.b(now);
                }
            }

            @Override
            public void a(e<m> mE) {

            }
        });
    }


    public void unregister() {
        Bus.unregisterSubscriber(this);
    }

    public String getServerUrl() {
        return preferences.getServerAddress().c();
    }

    public p getClient() {
        return client;
    }

    @Override
    public void a(ReportPayload val) {
        val.setUploader(this);
    }

    /**
     * Bus callback; the event itself decides what to do with this uploader.
     */
    public void onEvent(ReportEvent event) {
        event.onEvent(this);
    }
}
