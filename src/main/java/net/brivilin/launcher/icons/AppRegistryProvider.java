/*
 * Lazily creates the single AppRegistryProvider. It holds the application context so that no
 * activity is retained, and it copies that context into the inherited field that loadIconFor
 * reads.
 */
package net.brivilin.launcher.icons;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppRegistryProvider extends AppRegistry {

    private static AppRegistryProvider instance;
    private Context appContext;

    private AppRegistryProvider(Context context) {
        this.appContext = context;
    }

    public static AppRegistryProvider getInstance(Context context) {
        if (instance == null) {
            // Clears the current view-change notifier during construction and restores the saved
            // one afterwards.
            OnViewChangedNotifier scope = OnViewChangedNotifier.replaceNotifier((OnViewChangedNotifier) null);
            instance = new AppRegistryProvider(context.getApplicationContext());
            instance.bindContext();
            OnViewChangedNotifier.replaceNotifier(scope);
        }
        return instance;
    }

    private void bindContext() {
        this.context = appContext;
    }
}
