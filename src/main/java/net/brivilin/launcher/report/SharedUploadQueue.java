/*
 * Process-wide UploadQueue created on the first call with the application context, so UploadJob,
 * the encoder and the uploader all use one reportUploading.queue file.
 */
package net.brivilin.launcher.report;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SharedUploadQueue extends UploadQueue {

    private static SharedUploadQueue instance;

    private Context context;

    private SharedUploadQueue(Context context) {
        super(context);
        this.context = context;
    }

    public static SharedUploadQueue createQueue(Context context) {
        if (instance == null) {
            // Builds with the AndroidAnnotations notifier cleared, then restores the previous one.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new SharedUploadQueue(context.getApplicationContext());
            instance.init();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void init() {

    }


}
