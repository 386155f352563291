package net.brivilin.launcher.models;

import android.content.Context;

public final class AppManagerImpl extends AppManager {
    private Context context;

    private static AppManagerImpl instance = null;

    private AppManagerImpl(Context context) {
        this.context = context;
    }

    public static AppManagerImpl getOrCreate(Context context) {
        if(instance == null) {
            org.a.a.c.c prevScope = org.a.a.c.c.a(null);
            instance = new AppManagerImpl(context.getApplicationContext());
            instance.init();
            org.a.a.c.c.a(prevScope);
        }
        return instance;
    }

    private void init() {
    }
}
