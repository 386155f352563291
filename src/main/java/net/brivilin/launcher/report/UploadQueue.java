/*
 * File-backed Tape task queue of ReportPayloads in reportUploading.queue. Reads go through poll,
 * which attaches the current ReportUploader to the head payload without removing it; UploadJob
 * removes entries explicitly once their outcome is known.
 */
package net.brivilin.launcher.report;

import android.content.Context;

import com.squareup.tape.FileObjectQueue;
import com.squareup.tape.ObjectQueue;
import com.squareup.tape.Task;
import com.squareup.tape.TaskQueue;

import java.io.File;
import java.io.IOException;

public class UploadQueue extends TaskQueue {

    private ReportUploader uploader;

    // every peek through the task queue hands out a payload with its uploader set
    @Override
    public Task peek() {
        return poll();
    }

    public UploadQueue(Context context) {
        super(createQueue(context));
    }

    private static ObjectQueue<ReportPayload> createQueue(Context context) {
        File file = new File(context.getFilesDir(), "reportUploading.queue");
        try {
            // UploadSerializer stores only type and data, so the uploader has to be attached again
            // after every read.
            return new FileObjectQueue<>(file, new UploadSerializer());
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    protected void setUploader(ReportUploader uploader) {
        this.uploader = uploader;
    }

    public ReportPayload poll() {
        // Poll only reads the head; removal happens later through remove().
        ReportPayload payload = (ReportPayload) super.peek();
        if (payload != null) {
            payload.setUploader(uploader);
        }
        return payload;
    }

    @Override
    public void remove() {
        // Guarded, so removing from an empty queue does nothing instead of reaching the underlying
        // queue.
        if (size() > 0) {
            super.remove();
        }
    }

}
