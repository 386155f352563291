/*
 * Process-wide ReportEncoder created lazily from the application context; later calls return the
 * same object whatever context they pass.
 */
package net.brivilin.launcher.report;

import android.content.Context;

import net.brivilin.launcher.preference.AppPreferences;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SharedReportEncoder extends ReportEncoder {

    private static SharedReportEncoder instance;

    private Context context;

    private SharedReportEncoder(Context context) {
        this.context = context;
    }

    public static SharedReportEncoder getInstance(Context context) {
        if (instance == null) {
            // Built with the AndroidAnnotations notifier cleared, then the previous one is
            // restored.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new SharedReportEncoder(context.getApplicationContext());
            instance.init();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void init() {
        preferences = new AppPreferences(context);
        // The shared upload queue, so this encoder's adds land in the same file and reach the
        // listener SharedReportUploader set on it.
        uploadQueue = SharedUploadQueue.createQueue(context);

    }


}
