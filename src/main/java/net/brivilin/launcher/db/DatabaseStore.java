/*
 * Holds the single DataStore instance, created lazily from the application context and initialized
 * once; later calls return it unchanged.
 */
package net.brivilin.launcher.db;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DatabaseStore extends DataStore {
    private static DatabaseStore instance;

    private Context context;

    private DatabaseStore(Context context) {
        this.context = context;
    }

    public static DatabaseStore createInstance(Context context) {
        if (instance == null) {
            // The current view-change notifier is cleared while the store is built and restored
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new DatabaseStore(context
                    .getApplicationContext());
            instance.initialize();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }


    private void initialize() {
        init();

    }

}
