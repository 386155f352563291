/*
 * Runs the status report once a day through the shared job manager. scheduleFrom works out how
 * much of the 24-hour period since the last send is left, and each run reports status and then
 * queues the next run 24 hours out.
 */
package net.brivilin.launcher.report;

import android.content.Context;

import com.path.android.jobqueue.Params;

import java.io.Serializable;

import net.brivilin.launcher.ZenApplication_;
import net.brivilin.launcher.analytics.StatusReporterHolder;
import net.brivilin.shared.job.JobManagerHolder;
import net.brivilin.shared.job.ContextAwareJob;

import org.joda.time.DateTime;

public class DailyJob extends ContextAwareJob implements Serializable {

    public static void scheduleFrom(String time) {
        long delay = 0;
        try {
            DateTime sent = DateTime.parse(time);
            DateTime now = DateTime.now();
            long elapsed = now.getMillis() - sent.getMillis();
            // Remaining part of a 24-hour period: a send 20 hours ago gives 86,400,000 -
            // 72,000,000 = 14,400,000 ms, four hours.
            delay = 86400000L - elapsed;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // An unparsable time leaves delay at 0 and an overdue send gives a negative delay; both
        // are raised to the 20-second floor.
        schedule(Math.max(20000, delay));
    }

    public static void schedule(long delay) {
        JobManagerHolder.getJobManager().addJob(createJob(delay));
    }

    public static DailyJob createJob(long delay) {
        Params builder = new Params(2);
        builder
                .groupBy(DailyJob.class.getSimpleName())
                .setRequiresNetwork(true)
                .delayInMs(delay);
        return new DailyJob(builder);
    }

    public DailyJob(Params builder) {
        super(builder);
    }

    @Override
    public void onRun() {
        try {
            Context context = ZenApplication_.getInstance().getApplicationContext();
            StatusReporterHolder.getInstance(context).reportStatus();
        } finally {
            // In finally, so a failing reportStatus still keeps the daily chain going.
            schedule(86400000L);
        }
    }
}
