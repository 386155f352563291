package net.brivilin.launcher.report;

import android.content.Context;

import org.a.a.c.c;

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
            c ctx = c.a((c) null);
            instance = new SharedEncodingQueue(context.getApplicationContext());
            instance.init();
            c.a(ctx);
        }
        return instance;
    }

    private void init() {

    }


}
