/*
 * Background job that drains the encoding queue into encoded upload batches through a
 * DefaultReportBatchSender; these jobs share one group, have priority 2 and wait for network.
 */
package net.brivilin.launcher.report;

import com.path.android.jobqueue.Params;

import net.brivilin.shared.job.JobManagerHolder;
import net.brivilin.shared.job.ContextAwareJob;

public class EncodeJob extends ContextAwareJob {

    protected ReportBatchSender sender;

    public static void schedule(long delay) {
        JobManagerHolder.getJobManager().addJob(createJob(delay));
    }

    public static EncodeJob createJob(long delay) {
        Params builder = new Params(2);
        builder
                .groupBy(EncodeJob.class.getSimpleName())
                .setRequiresNetwork(true)
                .delayInMs(delay);
        return new EncodeJob(builder);
    }

    public EncodeJob(Params builder) {
        super(builder);
        // The sender is built when the job is created, using the applicationContext inherited from
        // ContextAwareJob, so onRun only has to call it.
        sender = DefaultReportBatchSender.getInstance(applicationContext);
    }


    @Override
    public void onRun() {
        sender.sendPending();
    }
}
