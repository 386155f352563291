/*
 * Holds one lazily built AssetCache for the whole process, tied to the application context rather
 * than the caller's; getOrCreate builds it on the first call and returns that same object
 * afterwards.
 */
package net.brivilin.launcher.cache;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Application-wide singleton of the asset cache.
 */
public final class AppAssetCache extends AssetCache {

    private Context context;

    private AppAssetCache(Context context) {
        this.context = context;
    }

    private static AppAssetCache instance;

    public static AppAssetCache getOrCreate(Context context) {
        if (instance == null) {
            // Clears the current view-change notifier while the instance is built and puts the
            // previous one back afterwards.
            OnViewChangedNotifier scope = OnViewChangedNotifier.replaceNotifier((OnViewChangedNotifier) null);
            instance = new AppAssetCache(context.getApplicationContext());
            instance.init_();
            OnViewChangedNotifier.replaceNotifier(scope);
        }
        return instance;
    }

    private void init_() {
    }
}
