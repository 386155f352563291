/*
 * Lazily builds one JobManager the first time getJobManager is called, using the application
 * context from the app singleton. The configuration sends the queue's own log output to ReportLog
 * and keeps between one and three consumers.
 */
package net.brivilin.shared.job;

import android.content.Context;

import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.path.android.jobqueue.log.CustomLogger;

import net.brivilin.launcher.ZenApplication_;
import net.brivilin.launcher.report.ReportLog;

public class JobManagerHolder {

    private static JobManager jobManager;

    public static JobManager getJobManager() {
        if (jobManager == null) {
            initJobManager(ZenApplication_.getInstance().getApplicationContext());
        }
        return jobManager;
    }

    private static void initJobManager(Context context) {
        Configuration config = new Configuration.Builder(context).customLogger(new CustomLogger() {
            @Override
            public boolean isDebugEnabled() {
                // Reporting debug as enabled makes the queue pass its debug messages to d(), which
                // forwards them to ReportLog.
                return true;
            }

            @Override
            public void d(String s, Object... objects) {
                // Messages arrive as a format string plus arguments, so String.format expands them
                // before they are logged.
                ReportLog.logger.d(String.format(s, objects));
            }

            @Override
            public void e(Throwable throwable, String s, Object... objects) {
                ReportLog.logger.e(String.format(s, objects), throwable);
            }

            @Override
            public void e(String s, Object... objects) {
                ReportLog.logger.e(String.format(s, objects));
            }
        }).minConsumerCount(1).maxConsumerCount(3).consumerKeepAlive(30).build();
        jobManager = new JobManager(context, config);
    }
}
