package net.brivilin.launcher.report;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Single shared encoding queue, so all writers use one backing file.
 */
public final class SharedEncodingQueue extends EncodingQueue {

    private static SharedEncodingQueue instance;

    private Context context;

    private SharedEncodingQueue(Context context) {
        super(context);
        this.context = context;
    }

    public static SharedEncodingQueue createQueue(Context context) {
        if (instance == null) {
            OnViewChangedNotifier ctx = OnViewChangedNotifier.replaceNotifier((OnViewChangedNotifier) null);
            instance = new SharedEncodingQueue(context.getApplicationContext());
            instance.init();
            OnViewChangedNotifier.replaceNotifier(ctx);
        }
        return instance;
    }

    private void init() {

    }


}
