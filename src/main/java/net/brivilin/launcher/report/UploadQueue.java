package net.brivilin.launcher.report;

import android.content.Context;

import com.e.b.b_2;
import com.e.b.e;
import com.e.b.k;
import com.e.b.m;

import java.io.File;
import java.io.IOException;

/**
 * File-backed queue of encrypted payloads that attaches the current uploader to each one it
 * returns.
 */
public class UploadQueue extends m {

    private ReportUploader listener;

    // every peek through the task queue hands out a payload with its uploader set
    @Override
    public Object b() {
        // Both peek routes go through poll, so no payload leaves without its uploader.
        return poll();
    }

    @Override
    public k d() {
        return poll();
    }

    public UploadQueue(Context context) {
        super(createQueue(context));
    }

    private static e<ReportPayload> createQueue(Context context) {
        File file = new File(context.getFilesDir(), "reportUploading.queue");
        try {
            e<ReportPayload> queue = new b_2<>(file, new UploadSerializer());
            return queue;
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    protected void setListener(ReportUploader uploader) {
        listener = uploader;
    }

    public ReportPayload poll() {
        // Poll only reads the head; removal happens later through c().
        ReportPayload payload = (ReportPayload) super.d();
        if (payload != null) {
            payload.setUploader(listener);
        }
        return payload;
    }

    @Override
    public void c() {
        // Removing from an empty queue is ignored instead of passed on.
        if (a() > 0) {
            super.c();
        }
    }

}
