/*
 * Builds a ReportBatchSender wired to the process-wide encoding queue, upload queue and encoder.
 */
package net.brivilin.launcher.report;

import android.content.Context;

public final class DefaultReportBatchSender extends ReportBatchSender {

    private Context context;

    private DefaultReportBatchSender(Context context) {
        this.context = context;
        initQueues();
    }

    public static DefaultReportBatchSender getInstance(Context context) {
        // A new object on every call, but the queues and encoder it gets are shared singletons, so
        // every instance drains the same files.
        return new DefaultReportBatchSender(context);
    }

    private void initQueues() {
        encodingQueue = SharedEncodingQueue.createQueue(context);
        uploadQueue = SharedUploadQueue.createQueue(context);
        encoder = SharedReportEncoder.getInstance(context);
    }

}
