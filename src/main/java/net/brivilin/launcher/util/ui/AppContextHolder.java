package net.brivilin.launcher.util.ui;

import android.content.Context;

public final class AppContextHolder extends DpConverter {
    private Context appContext;
    private static AppContextHolder instance = null;

    private AppContextHolder(Context appContext) {
        this.appContext = appContext;
    }

    public static AppContextHolder getInstance(Context conext) {
        if (instance == null) {
            // Clear the current value while the instance is built, then restore it
            org.a.a.c.c token = org.a.a.c.c.a((org.a.a.c.c) null);
            instance = new AppContextHolder(conext.getApplicationContext());
            instance.setup();
            org.a.a.c.c.a(token);
        }
        return instance;
    }

    private void setup() {

    }

}
