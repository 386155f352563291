/*
 * Drives the three states of a grid cell shown by WallpaperAdapter. On failure it hides the
 * spinner and shows the error view; on success it hides both and reveals the image. Tapping the
 * error view shows the spinner again and restarts the same load. The retry uses a fresh listener
 * bound to the same holder and the adapter's shared image options, so a cell can be retried any
 * number of times.
 */
package net.brivilin.launcher.wallpaper;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AdapterImageListener extends SimpleImageLoadingListener {
    final WallpaperAdapter adapter;
    ViewHolder holder;

    AdapterImageListener(WallpaperAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // start loading
    }

    @Override
    public void onLoadingFailed(final String imageUri, View view, FailReason failReason) {
        holder.errorView.setVisibility(View.VISIBLE);
        holder.progressView.setVisibility(View.GONE);
        // The click handler captures the final imageUri, so every retry requests exactly the URL
        // that failed rather than whatever the cell shows later.
        holder.errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.icon.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.VISIBLE);
                holder.errorView.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(
                        imageUri,
                        holder.icon,
                        adapter.imageOptions,
                        new AdapterImageListener(adapter, holder));
            }
        });
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
        holder.progressView.setVisibility(View.GONE);
        holder.errorView.setVisibility(View.GONE);
        holder.icon.setVisibility(View.VISIBLE);
    }
}
