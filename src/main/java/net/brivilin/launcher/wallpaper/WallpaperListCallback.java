package net.brivilin.launcher.wallpaper;

import android.view.View;

import com.google.b.p;

class WallpaperListCallback implements com.a.a.b.f<p> {
    final WallpaperHomeActivity activity;

    WallpaperListCallback(WallpaperHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Exception e, p resource) {
        // Clears the loading flag on every result, including failures.
        activity.loading = false;
        if(resource == null) {
            // The error is shown only when nothing is listed; with items already shown, a failed
            // page is only logged.
            if (activity.itemCount() < 1) {
                activity.errorLayout.showError();
                activity.gridView.setVisibility(View.GONE);
            }
            WallpaperHomeActivity.logger.a("wallpaper list query result is null");
        } else {
            activity.errorLayout.showContent();
            activity.gridView.setVisibility(View.VISIBLE);
            // The result is passed on as its string form.
            activity.bindGrid(resource.toString());
            activity.loadingMore.setVisibility(View.GONE);
        }
    }
}
