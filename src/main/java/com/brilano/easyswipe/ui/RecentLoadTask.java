package com.brilano.easyswipe.ui;

import android.os.AsyncTask;

import com.brilano.easyswipe.database.PackageItem;

import java.util.List;

/**
 * Finds the recent apps again off the main thread, then rebinds the fan's item views in order,
 * adding views for new items and removing the ones left over. Its params are Objects: the fan
 * runs it through a raw AsyncTask with no arguments, which passes an Object[].
 */
class RecentLoadTask extends AsyncTask<Object, Void, List<PackageItem>> {

    private final RecentFanView fan;

    RecentLoadTask(RecentFanView fan) {
        this.fan = fan;
    }

    @Override
    protected List<PackageItem> doInBackground(Object... params) {
        return fan.store.findRecentApps();
    }

    // Not called once the task is cancelled, so a newer load is never overwritten.
    @Override
    protected void onPostExecute(List<PackageItem> items) {
        // The list is replaced on the main thread, at the same time as the views are bound again.
        fan.recents = items;
        // Read before adding views, so new views are not counted. For example, 2 children and 4
        // items bind 2 views and add 2, and nothing is removed.
        int childCount = fan.getChildCount();
        for (int i = 0; i < items.size(); i++) {
            if (i < childCount) {
                ((RecentMenuItemView) fan.getChildAt(i)).bind(items.get(i));
            } else {
                fan.addView(new RecentMenuItemView(fan.context, items.get(i)));
            }
        }
        if (childCount > items.size()) {
            fan.removeViews(items.size(), childCount - items.size());
        }
        // The fan is asked for a new layout because the number of children may have changed.
        fan.requestLayout();
    }
}
