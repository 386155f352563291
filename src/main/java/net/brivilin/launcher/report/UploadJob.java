/*
 * Drains the upload queue, executing each payload synchronously in a job that waits for network.
 * The callbacks decide the head's fate: success removes it and, for type 1, records the success
 * time; codes 400 to 499 drop it; any other code throws ReportFailedException, ending the run with
 * the payload still queued.
 */
package net.brivilin.launcher.report;

import com.path.android.jobqueue.Params;

import net.brivilin.launcher.preference.AppPreferences;
import net.brivilin.shared.job.JobManagerHolder;
import net.brivilin.shared.job.ContextAwareJob;

import org.joda.time.DateTime;

public class UploadJob extends ContextAwareJob {


    protected AppPreferences preferences;
    protected UploadQueue uploadQueue;

    public static void schedule(long delay) {
        JobManagerHolder.getJobManager().addJob(createJob(delay));
    }

    public static UploadJob createJob(long delay) {
        Params builder = new Params(2);
        builder
                .groupBy(UploadJob.class.getSimpleName())
                .setRequiresNetwork(true)
                .delayInMs(delay);
        return new UploadJob(builder);
    }

    public UploadJob(Params builder) {
        super(builder);
        // Preferences and the shared queue are taken at construction from the inherited
        // applicationContext.
        preferences = new AppPreferences(applicationContext);
        uploadQueue = SharedUploadQueue.createQueue(applicationContext);
    }


    @Override
    public void onRun() {
        // poll reads the head without removing it, so the loop advances only because every
        // callback path either removes the head or throws.
        for (ReportPayload payload = uploadQueue.poll(); payload != null; payload = uploadQueue.poll()) {
            payload.execute(new UploadCallback() {
                @Override
                public void onSuccess(int type) {
                    ReportLog.logger.d("report success.");
                    uploadQueue.remove();
                    if (type == 1) {
                        // Only single reports from ReportEncoder.enqueue, type 1, update the last
                        // status upload time.
                        preferences.getLastStatusUploadSucceedTime().put(DateTime.now().toString());
                    }
                }

                @Override
                public void onFailure(int type, int statusCode) {
                    ReportLog.logger.d("Report failed, report type:" + type + ", response code:" + statusCode);
                    if (statusCode >= 400 && statusCode < 500) {// client errors are not retried: the payload is removed from the queue
                        uploadQueue.remove();//drop
                    } else {
                        throw new ReportFailedException("Report failed, report type:" + type + ", response code:" + statusCode);
                    }
                }
            });
        }
    }
}
