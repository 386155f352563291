/*
 * Process-wide EncodingQueue created on the first call with the application context; later calls
 * return that same object and ignore their context argument.
 */
package net.brivilin.launcher.report;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SharedEncodingQueue extends EncodingQueue {

    private static SharedEncodingQueue instance;

    private Context context;

    private SharedEncodingQueue(Context context) {
        super(context);
        this.context = context;
    }

    public static SharedEncodingQueue createQueue(Context context) {
        if (instance == null) {
            // Construction runs with the AndroidAnnotations view-change notifier cleared, and the
            // previous notifier is put back afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new SharedEncodingQueue(context.getApplicationContext());
            instance.init();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void init() {

    }


}
