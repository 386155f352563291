package net.brivilin.launcher.report;

import com.google.b.j;

/**
 * Batches queued reports into JSON arrays and hands each encoded batch to the upload queue.
 */
public class ReportBatchSender {

    protected EncodingQueue encodingQueue;
    protected UploadQueue uploadQueue;
    protected ReportEncoder encoder;

    public void sendPending() {
        j batchReport = new j();
        int count = 0;
        while (encodingQueue.a() > 0) {
            batchReport.a(encodingQueue.b());
            count++;
            encodingQueue.c();

            // A batch is cut once its JSON text passes 49152 characters, so one batch can exceed
            // that by one report.
            if (batchReport.toString().length() > 49152) {
                sendBatch(batchReport);
                batchReport = new j();
                count = 0;
            }
        }
        // The count stops an empty batch from being encoded when the queue was empty.
        if (count > 0) {
            sendBatch(batchReport);
        }
    }

    private void sendBatch(j batchReport) {
        byte[] data = encoder.encode(batchReport);
        uploadQueue.a(new ReportPayload(data));
        encodingQueue.flush();
    }

}
