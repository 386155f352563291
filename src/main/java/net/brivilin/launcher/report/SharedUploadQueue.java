package net.brivilin.launcher.report;

import android.content.Context;

import org.a.a.c.c;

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
            c ctx = c.a((c) null);
            instance = new SharedUploadQueue(context.getApplicationContext());
            instance.init();
            c.a(ctx);
        }
        return instance;
    }

    private void init() {

    }


}
