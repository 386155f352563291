/*
 * Ties the event bus to the two report queues. The bus delivers ReportEvent to onEvent, which puts
 * the report in the encoding queue; the encoding listener starts an EncodeJob, and each add to the
 * upload queue starts an UploadJob. Subclasses must assign preferences, encodingQueue and
 * uploadQueue before calling setupListeners.
 */
package net.brivilin.launcher.report;

import android.content.Context;

import com.google.gson.JsonElement;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.tape.ObjectQueue;
import com.squareup.tape.TaskInjector;

import net.brivilin.launcher.events.Bus;
import net.brivilin.launcher.preference.AppPreferences;

import org.androidannotations.api.sharedpreferences.LongPrefField;

public class ReportUploader implements TaskInjector<ReportPayload> {


    protected AppPreferences preferences;

    protected Context context;

    protected EncodingQueue encodingQueue;
    protected UploadQueue uploadQueue;
    private OkHttpClient client;


    public ReportUploader() {
        Bus.registerSubscriber(this);
        client = new OkHttpClient();
    }

    protected void setupListeners() {
        // The upload queue attaches this uploader to every payload it hands out, giving execute
        // its server URL and client.
        uploadQueue.setUploader(this);

        uploadQueue.setListener(new ObjectQueue.Listener<ReportPayload>() {
            @Override
            public void onAdd(ObjectQueue<ReportPayload> queue, ReportPayload payload) {
                UploadJob.schedule(0);
            }

            @Override
            public void onRemove(ObjectQueue<ReportPayload> queue) {
            }
        });
        encodingQueue.setListener(new ObjectQueue.Listener<JsonElement>() {
            @Override
            public void onAdd(ObjectQueue<JsonElement> queue, JsonElement report) {
                ReportLog.logger.d("encode size:" + encodingQueue.size());
                LongPrefField lastEncodeTime = preferences.getLastEncodeReportTime();
                long now = System.currentTimeMillis();
                // Encoding starts once five reports wait or more than 30,000 ms passed since the
                // last start: with three queued and the last start 10 s ago nothing is scheduled,
                // and the fifth add triggers it.
                if (encodingQueue.size() >= 5
                        || (now - lastEncodeTime.get() > 30000L)) {
                    EncodeJob.schedule(0);
                    // Stored only when a job is scheduled, so the 30-second window counts from the
                    // last encode start.
                    lastEncodeTime.put(now);
                }
            }

            @Override
            public void onRemove(ObjectQueue<JsonElement> queue) {

            }
        });
    }


    public void unregister() {
        Bus.unregisterSubscriber(this);
    }

    public String getServerUrl() {
        return preferences.getServerAddress().get();
    }

    public OkHttpClient getClient() {
        return client;
    }

    @Override
    public void injectMembers(ReportPayload payload) {
        payload.setUploader(this);
    }

    public void onEvent(ReportEvent event) {
        event.onEvent(this);
    }
}
