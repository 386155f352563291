package net.brivilin.launcher.report;

import android.content.Context;

import net.brivilin.launcher.preference.AppPreferences;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Process-wide uploader built lazily and registered on the bus when first created.
 */
public final class SharedReportUploader extends ReportUploader {

    private static SharedReportUploader instance;

    private Context context2;

    private SharedReportUploader(Context context) {
        context2 = context;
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

    private void init() {
        preferences = new AppPreferences(context2);
        context = context2;
        encodingQueue = SharedEncodingQueue.createQueue(context2);
        uploadQueue = SharedUploadQueue.createQueue(context2);

        // Listeners are set up last because they need both queues and the preferences.
        setupListeners();
    }

}
