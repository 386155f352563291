/*
 * Supplies the single AppManager instance. It is created on first request with the application
 * context, and init loads its categories from the registry before it is returned.
 */
package net.brivilin.launcher.models;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppManagerImpl extends AppManager {
    private Context context;

    private static AppManagerImpl instance = null;

    private AppManagerImpl(Context context) {
        this.context = context;
    }

    public static AppManagerImpl getOrCreate(Context context) {
        if(instance == null) {
            OnViewChangedNotifier prevScope = OnViewChangedNotifier.replaceNotifier(null);
            instance = new AppManagerImpl(context.getApplicationContext());
            instance.init();
            OnViewChangedNotifier.replaceNotifier(prevScope);
        }
        return instance;
    }

    /**
     * Runs before the instance is handed out, so getCategory works on first use.
     */
    private void init() {
        loadCategories();
    }
}
