/*
 * Sends a heartbeat event a few seconds after schedule() and keeps repeating it by having each run
 * queue the next one, with priority 3, in its own job group and only when network is available.
 */
package net.brivilin.launcher.report;

import com.path.android.jobqueue.Params;

import net.brivilin.launcher.ZenApplication_;
import net.brivilin.launcher.analytics.AppEvents;
import net.brivilin.shared.job.JobManagerHolder;
import net.brivilin.shared.job.ContextAwareJob;

public class PeriodicSyncJob extends ContextAwareJob {

    public static void schedule() {
        // First heartbeat goes out 3,000 ms after scheduling.
        scheduleAfter(3000L);
    }
    private static void scheduleAfter(long delay) {
        JobManagerHolder.getJobManager().addJob(createJob(delay));

    }

    private static PeriodicSyncJob createJob(long delay) {
        Params builder = new Params(3);
        builder
                .groupBy(PeriodicSyncJob.class.getSimpleName())
                .setRequiresNetwork(true)
                .delayInMs(delay);
        return new PeriodicSyncJob(builder);
    }

    public PeriodicSyncJob(Params builder) {
        super(builder);
    }

    @Override
    public void onRun() {
        try {
            // The reschedule sits in finally, so an exception from the heartbeat report does not
            // end the cycle.
            AppEvents.reportHeartbeat(ZenApplication_.getInstance().getHeartbeatInfo());
        } finally {
            // heartbeat repeats every six hours
            scheduleAfter(21600000L);
        }
    }


}
