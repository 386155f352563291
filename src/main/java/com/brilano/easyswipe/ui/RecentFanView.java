/*
 * Shows a fan of recently used apps. The constructor adds one RecentMenuItemView per package that
 * RecentAppFinder.findRecentApps returns, and reset swaps in a new RecentLoadTask for a reload.
 */
package com.brilano.easyswipe.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.brilano.easyswipe.recent.RecentAppFinder;
import com.brilano.easyswipe.database.PackageItem;

import java.util.List;

public class RecentFanView extends ArcLayout {

    RecentAppFinder store;

    List<PackageItem> recents;

    Context context;

    private AsyncTask loadTask;

    public RecentFanView(Context context)
    {
        super(context);

        this.context = context;

        store = new RecentAppFinder(context);

        recents = store.findRecentApps();

        for (PackageItem item : recents) {
            addView(new RecentMenuItemView(this.context, item));
        }
    }

    @Override
    public void reset() {
        // Any earlier load is cancelled, with interruption, before the replacement starts on the
        // shared thread pool instead of AsyncTask's serial default executor.
        if (loadTask != null) loadTask.cancel(true);
        Log.i("jsmith", "Recent reload-------------------:" + loadTask);
        loadTask = new RecentLoadTask(this);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
