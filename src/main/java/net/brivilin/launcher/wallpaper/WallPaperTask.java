/*
 * setWallpaper starts an AsyncTask that calls showProcessing on the UI thread, writes the bitmap
 * through WallpaperManager in the background, then calls onProcessingComplete on the UI thread.
 * setCallback must be called first, because each callback step uses the field directly.
 */
package net.brivilin.launcher.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.noveogroup.android.log.Logger;

import java.io.IOException;

import net.brivilin.shared.logging.LogFactory;

/**
 * Sets a bitmap as the system wallpaper on a background thread; the callback shows progress
 * before and is told when it is done, on the UI thread.
 */
class WallPaperTask {
    private static final Logger logger = LogFactory.getLogger(WallPaperTask.class);

    private final Context context;
    private LoadingCallback callback;

    WallPaperTask(Context context) {
        // Keeps the application context, so a task that outlives an activity does not hold on to
        // it.
        this.context = context.getApplicationContext();
    }

    void setCallback(LoadingCallback callback) {
        this.callback = callback;
    }

    void setWallpaper(final Bitmap bitmap) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                callback.showProcessing();
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    WallpaperManager.getInstance(context).setBitmap(bitmap);
                } catch (IOException e) {
                    logger.e("cannot set wallpaper", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                callback.onProcessingComplete();
            }
        }.execute();
    }
}
