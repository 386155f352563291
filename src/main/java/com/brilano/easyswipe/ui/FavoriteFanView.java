/*
 * Shows a fan of stored apps. The constructor adds one FavoriteMenuItemView per app that
 * RecentAppsManager.getRecentApps returns, and reset starts a fresh FavoriteLoadTask.
 */
package com.brilano.easyswipe.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.brilano.easyswipe.recent.RecentAppsManager;
import com.brilano.easyswipe.database.PackageItem;

import java.util.List;

public class FavoriteFanView extends ArcLayout {

    RecentAppsManager store;

    List<PackageItem> favorites;

    Context context;

    private AsyncTask loadTask;

    public FavoriteFanView(Context context) {
        super(context);

        this.context = context;

        store = new RecentAppsManager(context);

        favorites = store.getRecentApps();

        for (PackageItem item : favorites) {
            addView(new FavoriteMenuItemView(this.context, item));
        }
    }

    @Override
    public void reset() {
        // Cancels any earlier load, with interruption, before starting a new one on the shared
        // thread pool rather than AsyncTask's serial default executor.
        if (loadTask != null) loadTask.cancel(true);
        loadTask = new FavoriteLoadTask(this);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
