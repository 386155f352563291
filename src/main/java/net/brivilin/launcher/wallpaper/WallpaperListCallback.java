/*
 * Handles the wallpaper list request's result and always clears the activity's loading flag first.
 * JSON passes to bindGrid and shows the grid; a null result is logged and shows the error layout
 * only when no items are shown yet.
 */
package net.brivilin.launcher.wallpaper;

import android.view.View;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

class WallpaperListCallback implements FutureCallback<JsonObject> {
    final WallpaperHomeActivity activity;

    WallpaperListCallback(WallpaperHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Exception e, JsonObject resource) {
        activity.loading = false;
        if(resource == null) {
            // Pages that are already loaded stay visible when a later page fails.
            if (activity.itemCount() < 1) {
                activity.errorLayout.showError();
                activity.gridView.setVisibility(View.GONE);
            }
            WallpaperHomeActivity.logger.d("wallpaper list query result is null");
        } else {
            activity.errorLayout.showContent();
            activity.gridView.setVisibility(View.VISIBLE);
            activity.bindGrid(resource.toString());
            activity.loadingMore.setVisibility(View.GONE);
        }
    }
}
