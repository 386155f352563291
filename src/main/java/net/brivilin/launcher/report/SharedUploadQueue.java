package net.brivilin.launcher.report;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Single shared upload queue, so all writers use one backing file.
 */
public final class SharedUploadQueue extends UploadQueue {

    private static SharedUploadQueue instance;

    private Context context;

    private SharedUploadQueue(Context context) {
        super(context);
        this.context = context;
    }

    public static SharedUploadQueue createQueue(Context context) {
        if (instance == null) {
            OnViewChangedNotifier ctx = OnViewChangedNotifier.replaceNotifier((OnViewChangedNotifier) null);
            instance = new SharedUploadQueue(context.getApplicationContext());
            instance.init();
            OnViewChangedNotifier.replaceNotifier(ctx);
        }
        return instance;
    }

    private void init() {

    }


}
