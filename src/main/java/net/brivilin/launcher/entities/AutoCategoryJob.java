/*
 * Background job that sends the uncategorized package names to the category service and applies
 * the returned categories on the main thread. onRun reads query's result: on failure it queues a
 * new job after the current static backoff and then grows it, and on any other outcome it resets
 * the backoff. When some packages remain unknown, query also queues a further job timed by the
 * server's nextQuery. All jobs go through the shared job manager, grouped under this class's
 * simple name, and need the network.
 */
package net.brivilin.launcher.entities;

import com.path.android.jobqueue.Params;

import java.util.ArrayList;
import java.util.List;

import net.brivilin.launcher.DelayedLoadAction;
import net.brivilin.launcher.ZenApplication;
import net.brivilin.launcher.icons.ThreadHelper;
import net.brivilin.launcher.models.AppManager;
import net.brivilin.shared.job.ContextAwareJob;
import net.brivilin.shared.job.JobManagerHolder;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class AutoCategoryJob extends ContextAwareJob {
    /**
     * Amount the backoff grows after each scheduled retry, in milliseconds: ten minutes.
     */
    public static final long RETRY_INTERVAL_ADD = 600000;
    /**
     * The first retry waits three minutes.
     */
    public static final long FIRST_RETRY_INTERVAL = 180000;
    /**
     * Static, so the backoff grows across the failed runs: 3, 13, 23 minutes and so on, until a
     * query succeeds and starts it over.
     */
    public static long CURRENT_RETRY_INTERVAL = FIRST_RETRY_INTERVAL;

    public AutoCategoryJob(Params params) {
        super(params);
    }

    public static void requestJob(long withRetryIn) {
        JobManagerHolder.getJobManager().addJob(build(withRetryIn));
    }

    public static AutoCategoryJob build(long withRetryIn) {
        return new AutoCategoryJob(buildParams(withRetryIn));
    }

    public static Params buildParams(long withRetryIn) {
        // The job priority is 2; the params mark the job as requiring the network (not persistent),
        // with a delay of withRetryIn milliseconds.
        Params params = new Params(2);
        // Jobs sharing a group in this job queue run one at a time, so two category queries never
        // overlap.
        params.groupBy(AutoCategoryJob.class.getSimpleName()).setRequiresNetwork(true).delayInMs(withRetryIn);
        return params;
    }

    @Override
    public void onRun() {
        if (query()) {
            retryQuery();
        } else {
            CURRENT_RETRY_INTERVAL = FIRST_RETRY_INTERVAL;
        }
    }

    private void retryQuery() {
        // Schedules with the value before adding to it, so the first retry waits
        // FIRST_RETRY_INTERVAL unchanged.
        requestJob(CURRENT_RETRY_INTERVAL);
        CURRENT_RETRY_INTERVAL += RETRY_INTERVAL_ADD;
    }

    // Returns true when the query failed and has to be retried.
    public boolean query() {
        final List<String> packages = fetchUnCategorizedPackages();
        final AutoCategoryManager manager = new AutoCategoryManager(ZenApplication.getAppContext());
        AutoCategoryManager.Status status = manager.categorize(packages);
        // Only FAILED leads to a retry; NO_PACKAGE and all-unknown fall through with the manager's
        // empty result list, so the main-thread step still runs and still publishes the event.
        if (status == AutoCategoryManager.Status.FAILED) {
            return true;
        }

        if (status == AutoCategoryManager.Status.SUCCESS_WITH_PART_UNKNOWN) {
            // The partial result is still applied below; this only adds another job for the
            // packages left unknown.
            arrangeNextQuery(manager.getResponse().getStatus().getNextQuery());
        }

        // Posted rather than awaited, so query returns false before the categories are applied and
        // the DelayedLoadAction is published.
        ThreadHelper.postToMain(new Runnable() {
            @Override
            public void run() {
                AppManager.getInstance().applyCategories(manager.getResult());
                notifyAutoCategory();
            }
        });
        return false;
    }

    private void arrangeNextQuery(DateTime nextQuery) {
        // The delay is the time from now until nextQuery; a nextQuery two hours ahead gives
        // 7200000 ms.
        long interval = new Duration(DateTime.now(), nextQuery).getMillis();
        requestJob(interval);
    }

    final void notifyAutoCategory() {
        new DelayedLoadAction().publish();
    }

    private List<String> fetchUnCategorizedPackages() {
        final List<String> packages = new ArrayList<>();
        // The names are read inside ThreadHelper.runAndWait and copied into the local list, which
        // is returned once that call comes back.
        ThreadHelper.runAndWait(new Runnable() {
            @Override
            public void run() {
                List<String> list = AppManager.getInstance().getUncategorizedNames();
                packages.addAll(list);
            }
        });
        return packages;
    }
}
