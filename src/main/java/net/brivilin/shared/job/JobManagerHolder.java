package net.brivilin.shared.job;

import android.content.Context;

import com.d.a.a.f_2;

import net.brivilin.launcher.ZenApplication_;
import net.brivilin.launcher.report.ReportLog;

public class JobManagerHolder {

    private static f_2 jobManager;

    /**
     * Built on the first call from the application context, then the same instance is returned on
     * later calls.
     */
    public static f_2 getJobManager() {
        if (jobManager == null) {
            initJobManager(ZenApplication_.initAnalytics().getApplicationContext());
        }
        return jobManager;
    }

    /**
     * The builder is given a logger whose message methods format with String.format and forward to
     * ReportLog; its first method always returns true.
     */
    private static void initJobManager(Context context) {
        com.d.a.a.b.a_2 config = new com.d.a.a.b.b_2(context).a(new com.d.a.a.e.a_2() {
            @Override
            public boolean a() {
                return true;
            }

            @Override
            public void a(String s, Object... objects) {
                ReportLog.logger.a(String.format(s, objects));
            }

            @Override
            public void a(Throwable throwable, String s, Object... objects) {
                ReportLog.logger.a(String.format(s, objects), throwable);
            }

            @Override
            public void b(String s, Object... objects) {
                ReportLog.logger.d(String.format(s, objects));
            }
        }).c(1).b(3).a(30).a();
        // jobManager is assigned only after config is fully built.
        jobManager = new f_2(context, config);
    }
}
