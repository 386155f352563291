/*
 * Process-wide ReportUploader created once from the application context, which gives the bus
 * subscriber its preferences and the shared queues.
 */
package net.brivilin.launcher.report;

import android.content.Context;

import net.brivilin.launcher.preference.AppPreferences;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SharedReportUploader extends ReportUploader {

    private static SharedReportUploader instance;

    private Context applicationContext;

    private SharedReportUploader(Context context) {
        applicationContext = context;
    }

    public static SharedReportUploader getInstance(Context context) {
        if (instance == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new SharedReportUploader(context.getApplicationContext());
            instance.init();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    /**
     * Order matters: preferences and both queues must be set before setupListeners, which installs
     * listeners on those queues that read preferences when reports arrive.
     */
    private void init() {
        preferences = new AppPreferences(applicationContext);
        context = applicationContext;
        encodingQueue = SharedEncodingQueue.createQueue(applicationContext);
        uploadQueue = SharedUploadQueue.createQueue(applicationContext);

        setupListeners();
    }

}
