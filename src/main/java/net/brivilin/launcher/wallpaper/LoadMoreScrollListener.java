/*
 * Asks the activity for its next page when a scroll state change finds the last item visible and
 * the end of the data has not been flagged; onScroll does nothing.
 */
package net.brivilin.launcher.wallpaper;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final WallpaperHomeActivity activity;

    LoadMoreScrollListener(WallpaperHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if(absListView.getLastVisiblePosition() == absListView.getCount() - 1
                && !activity.endReached){
            activity.loadWallpapers(activity.nextPage);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


}
