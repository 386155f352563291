package net.brivilin.launcher.report;

import com.d.a.a.i;

import net.brivilin.shared.jobs.AppJobManager;
import net.brivilin.shared.jobs.BaseJob;

/**
 * Job that drains the encoding queue into encoded batches on the upload queue.
 */
public class EncodeJob extends BaseJob {

    protected ReportBatchSender sender;

    public static void schedule(long delay) {
        AppJobManager.getInstance().a(createJob(delay));
    }

    public static EncodeJob createJob(long delay) {
        i builder = new i(2);
        builder
                .a(EncodeJob.class.getSimpleName())
                .a(true)
                .a(delay);
        return new EncodeJob(builder);
    }

    public EncodeJob(i builder) {
        super(builder);
        // A new sender is built per job, but the queues and encoder inside it are shared
        // singletons.
        sender = DefaultReportBatchSender.getInstance(applicationContext);
    }


    @Override
    public void onRun() {
        sender.sendPending();
    }
}
