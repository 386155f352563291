/*
 * Moves everything from the encoding queue into upload payloads, grouping reports into JSON arrays
 * that are sent once their text passes 49,152 characters, plus one final partial array.
 */
package net.brivilin.launcher.report;

import com.google.gson.JsonArray;

public class ReportBatchSender {

    protected EncodingQueue encodingQueue;
    protected UploadQueue uploadQueue;
    protected ReportEncoder encoder;

    public void sendPending() {
        JsonArray batchReport = new JsonArray();
        int count = 0;
        while (encodingQueue.size() > 0) {
            batchReport.add(encodingQueue.peek());
            count++;
            encodingQueue.remove();

            // Checked after adding, so a batch can exceed the limit: with 20,000-character reports
            // the third one takes it to about 60,000 and triggers the send.
            if (batchReport.toString().length() > 49152) {
                sendBatch(batchReport);
                batchReport = new JsonArray();
                count = 0;
            }
        }
        if (count > 0) {
            sendBatch(batchReport);
        }
    }

    private void sendBatch(JsonArray batchReport) {
        byte[] data = encoder.encode(batchReport);
        uploadQueue.add(new ReportPayload(data));
        // commit is called only after the encoded batch is already in the upload queue.
        encodingQueue.commit();
    }

}
