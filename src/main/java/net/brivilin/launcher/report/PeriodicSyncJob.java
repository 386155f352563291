package net.brivilin.launcher.report;

import com.d.a.a.i;

import net.brivilin.launcher.ZenApplication_;
import net.brivilin.launcher.analytics.AppEvents;
import net.brivilin.shared.jobs.AppJobManager;
import net.brivilin.shared.jobs.BaseJob;

/**
 * Heartbeat job that reschedules itself every time it runs.
 */
public class PeriodicSyncJob extends BaseJob {

    public static void schedule() {
        // The first heartbeat goes out three seconds after scheduling.
        scheduleAfter(3000L);
    }
    private static void scheduleAfter(long delay) {
        AppJobManager.getInstance().a(createJob(delay));

    }

    private static PeriodicSyncJob createJob(long delay) {
        i builder = new i(3);
        builder
                .a(PeriodicSyncJob.class.getSimpleName())
                .a(true)
                .a(delay);
        return new PeriodicSyncJob(builder);
    }

    public PeriodicSyncJob(i builder) {
        super(builder);
    }

    @Override
    public void onRun() {
        try {
            AppEvents.reportHeartbeat(ZenApplication_.getInstance().getHeartbeatInfo());
        } finally {
            // heartbeat repeats every six hours
            scheduleAfter(21600000L);
        }
    }


}
