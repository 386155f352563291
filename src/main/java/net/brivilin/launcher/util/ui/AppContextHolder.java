/*
 * Keeps one lazily created holder of the application context and, through DpConverter, offers
 * dp-to-pixel conversion. getInstance stores context.getApplicationContext() rather than the given
 * context, so an activity passed in is not kept.
 */
package net.brivilin.launcher.util.ui;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppContextHolder extends DpConverter {
    private Context appContext;
    private static AppContextHolder instance = null;

    private AppContextHolder(Context appContext) {
        this.appContext = appContext;
    }

    public static AppContextHolder getInstance(Context context) {
        if (instance == null) {
            // Clear the current value while the instance is built, then restore it
            OnViewChangedNotifier token = OnViewChangedNotifier.replaceNotifier((OnViewChangedNotifier) null);
            // Only the first caller's context is used; later calls return this instance whatever
            // context they pass.
            instance = new AppContextHolder(context.getApplicationContext());
            instance.setup();
            OnViewChangedNotifier.replaceNotifier(token);
        }
        return instance;
    }

    private void setup() {

    }

}
