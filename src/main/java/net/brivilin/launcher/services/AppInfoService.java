/*
 * Background intent service that loads launcher data, scans apps, or requests a category job, one
 * call per intent as AppInfoService_ dispatches them. Its preferences field must be set before
 * initialize runs.
 */
package net.brivilin.launcher.services;

import android.app.Service;

import net.brivilin.launcher.LauncherDataLoader;
import net.brivilin.launcher.database.DatabaseHelper;
import net.brivilin.launcher.entities.AutoCategoryJob;
import net.brivilin.launcher.models.AppLoader;
import net.brivilin.launcher.preference.AppPreferences;
import net.brivilin.shared.error.ErrorReporter;

public class AppInfoService extends AbstractIntentService {
    protected AppPreferences preferences;

    public AppInfoService() {
        // Not sticky: after being killed the system does not recreate it unless intents are still
        // pending.
        super("AppDiscoveryService", Service.START_NOT_STICKY);
    }

    /**
     * Scan apps.
     *
     * @param isExternalAppsIncluded the is external apps included
     */
    protected void scanApps(boolean isExternalAppsIncluded) {
        AppLoader.getInstance().load(isExternalAppsIncluded);
    }

    /**
     * Initialize.
     *
     * @param firstStart is first start
     */
    protected void initialize(boolean firstStart) {
        LauncherDataLoader loader = LauncherDataLoader.getInstance();

        if (!firstStart) {
            // Trace: failures one and two are logged and retried; on the third, retry is 3, so the
            // database is recreated, isResetByCrash is set and the exception is rethrown without
            // logging. That makes at most three reload attempts.
            int retry = 0;
            while (true) {
                try {
                    loader.reload(this);
                    break;
                } catch (Exception e) {
                    retry++;
                    if (retry < 3) {
                        logError(e);
                        continue;
                    }

                    // After the third failure, reset the database and remember that it was reset.
                    DatabaseHelper.getInstance().recreateDatabase();
                    preferences.isResetByCrash().put(true);
                    throw e;
                }
            }
        } else {
            // A first start loads once, with no retry or reset.
            loader.load(this);
        }
    }


    protected void queryCategories() {
        AutoCategoryJob.requestJob(0L);
    }

    private void logError(Exception e) {
        ErrorReporter.logError(e);
    }

}
