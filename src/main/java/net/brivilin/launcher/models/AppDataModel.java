/*
 * Keeps one lazily created category registry tied to the application context. On creation, init
 * sets the inherited application field and registers the default categories, and the annotation
 * view notifier is cleared until that setup is done.
 */
package net.brivilin.launcher.models;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

import net.brivilin.launcher.ZenApplication_;

public final class AppDataModel extends CategoryRegistry {
    
    private Context context;

    private static AppDataModel instance = null;

    private AppDataModel(Context context) {
        this.context = context;
    }

    public static AppDataModel getOrCreate(Context context) {
        if(instance == null) {
            OnViewChangedNotifier prevScope = OnViewChangedNotifier.replaceNotifier(null);
            // Only the application context is stored, so the singleton holds no activity.
            instance = new AppDataModel(context.getApplicationContext());
            instance.init();
            OnViewChangedNotifier.replaceNotifier(prevScope);
        }
        return instance;
    }
    
    private void init() {
        application = ZenApplication_.getInstance();
        registerDefaults();
    }

}
