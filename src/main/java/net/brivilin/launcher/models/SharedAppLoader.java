/*
 * Holds one lazily created loader tied to the application context. obtain builds it on the first
 * call, init fills the inherited fields, and every later call returns that same instance.
 */
package net.brivilin.launcher.models;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

import net.brivilin.launcher.ZenApplication_;
import net.brivilin.launcher.icons.AppRegistryProvider;

/**
 * Singleton AppLoader bound to the application context.
 */
final public class SharedAppLoader extends AppLoader {

    private static SharedAppLoader instance;
    private Context context;

    private SharedAppLoader(Context context) {
        this.context = context;
    }

    static public SharedAppLoader obtain(Context context) {
        if (instance == null) {
            // The current notifier is set aside during construction and put back afterwards, so
            // the caller's notifier is restored once obtain returns.
            OnViewChangedNotifier backup = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept instead of the passed one, so the loader does not
            // hold on to an Activity.
            instance = new SharedAppLoader(context.getApplicationContext());
            instance.init();
            OnViewChangedNotifier.replaceNotifier(backup);
        }
        return instance;
    }

    private void init() {
        application = ZenApplication_.getInstance();
        resolver = AppRegistryProvider.getInstance(context);
        store = AppManagerImpl.getOrCreate(context);

        // The onInit hook runs last, after application, resolver and store are set.
        onInit();
    }
}
