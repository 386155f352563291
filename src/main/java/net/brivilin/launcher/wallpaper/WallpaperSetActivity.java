/*
 * Shows one wallpaper, read from the launching intent's "model" extra, and lets the user apply it.
 * bindModel picks the credited or uncredited layout and button, builds display options, shows the
 * preview, then downloads the full image. A cached full image loads even without a network, while
 * an uncached one with no network shows a tappable error that retries. Once the full bitmap
 * arrives it is stretched to twice the screen width, can be dragged sideways, and the set button
 * appears. Tapping that button hands the bitmap to a WallPaperTask registered with this activity
 * as its LoadingCallback.
 */
package net.brivilin.launcher.wallpaper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;

import net.brivilin.launcher.R;
import net.brivilin.launcher.util.NetworkUtils;
import net.brivilin.launcher.wallpaper.entities.WallpaperModel;

public class WallpaperSetActivity extends Activity implements LoadingCallback {

    protected ProgressWheel loadingWheel;

    protected Button setWallpaperWithCopyrightButton;
    protected Button setWallpaperWithoutCopyrightButton;

    protected ImageView previewImage;

    protected TextView authorText;

    protected View overlayLayer;

    protected ViewGroup netErrorView;

    protected TextView loadingText;

    protected TextView nameText;

    protected View withoutCcLayout;

    protected View ccLayout;

    private WallpaperModel model;

    Bitmap bitmap;

    private DisplayImageOptions displayOptions;

    protected Button setWallpaperButton;

    /**
     * Must run after the view fields are filled, since it writes to them. setWallpaperButton must
     * be chosen before initDisplayOptions, which sets that button's text.
     */
    protected void bindModel() {
        model = (WallpaperModel) getIntent().getExtras().getParcelable("model");
        // Credits are shown only when both name and author are non-empty; if either is missing,
        // the uncredited layout and its button are used.
        if (TextUtils.isEmpty(model.getName()) || TextUtils.isEmpty(model.getAuthor())) {
            withoutCcLayout.setVisibility(View.VISIBLE);
            ccLayout.setVisibility(View.GONE);
            setWallpaperButton = setWallpaperWithoutCopyrightButton;
        } else {
            ccLayout.setVisibility(View.VISIBLE);
            withoutCcLayout.setVisibility(View.GONE);
            setWallpaperButton = setWallpaperWithCopyrightButton;
            nameText.setText(model.getName());
            authorText.setText(model.getAuthor());
        }
        initDisplayOptions();
        loadPreview();
        // A disk-cached full image loads whatever the connectivity; only an uncached image with no
        // network goes straight to the error view.
        if (isImageCached()) {
            loadFullImage();
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            showNetworkError();
        } else {
            loadFullImage();
        }
    }

    private boolean isImageCached() {
        // Looks up the full-size URL in the ImageLoader disk cache; an entry whose file no longer
        // exists counts as not cached.
        File file = ImageLoader.getInstance().getDiskCache().get(model.getImageUrl());
        return file != null && file.exists();
    }

    private void initDisplayOptions() {
        // The same options serve both the preview display and the full download, each fading in
        // over 300 ms.
        displayOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        setWallpaperButton.setText(getString(R.string.set_wallpaper).toUpperCase());
        // Before the full image arrives the bitmap is null, so the button starts hidden.
        updateSetButton(hasBitmap());
    }

    final void loadFullImage() {
        // loadImage has no target view, so onLoadingComplete places the bitmap on previewImage by
        // hand, replacing the preview.
        ImageLoader.getInstance().loadImage(model.getImageUrl(), displayOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                hideNetworkError();
                showLoading(getString(R.string.downloading_hd_wallpaper));
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                hideLoading();
                showNetworkError();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
                bitmap = loadedBitmap;
                final int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                Point size = new Point();
                getWindowManager().getDefaultDisplay().getSize(size);
                previewImage.setScaleType(ImageView.ScaleType.MATRIX);
                Matrix matrix = new Matrix();
                // Scale the image to twice the screen width so it can be scrolled horizontally
                matrix.setScale(size.x * 2.f / bitmapWidth, ((float) size.y) / bitmapHeight);
                previewImage.setImageMatrix(matrix);
                // The scroll range is one screen width, 1080 on a 1080 px screen: the half of the
                // stretched image that starts off screen.
                final int maxOffset = (int) (size.x * 2.f - size.x);
                previewImage.setImageBitmap(bitmap);
                previewImage.setOnTouchListener(new View.OnTouchListener() {
                    private float lastX;
                    private int offset = 0;

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_MOVE:
                                // Moving the finger left gives a positive dx and reveals the right
                                // part. A move that would leave the range strictly between 0 and
                                // maxOffset is dropped and lastX is kept. Example with maxOffset
                                // 1080: from offset 0, a 30 px left drag gives offset 30, and a
                                // following 40 px right drag would give -10, so it is ignored.
                                int dx = (int) (lastX - motionEvent.getX());
                                int newOffset = offset + dx;
                                if (newOffset > 0 && newOffset < maxOffset) {
                                    previewImage.scrollBy(dx, 0);
                                    lastX = motionEvent.getX();
                                    offset = newOffset;
                                }
                                break;
                            case MotionEvent.ACTION_DOWN:
                                lastX = motionEvent.getX();
                                break;
                        }
                        // Consuming every event keeps the move events arriving after ACTION_DOWN.
                        return true;
                    }
                });
                hideLoading();
                hideNetworkError();
                updateSetButton(hasBitmap());
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }

    private void showLoading(String text) {
        loadingWheel.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        overlayLayer.setVisibility(View.VISIBLE);
        loadingText.setText(text);
    }

    final void hideLoading() {
        loadingWheel.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        overlayLayer.setVisibility(View.GONE);
    }

    /**
     * The overlay is shared with the loading state. A tap retries the full download, and its
     * onLoadingStarted hides this error view again.
     */
    final void showNetworkError() {
        overlayLayer.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.VISIBLE);
        netErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFullImage();
            }
        });
    }

    final void hideNetworkError() {
        // The guard leaves the overlay alone when the error view is not showing, so it does not
        // hide an overlay raised for loading.
        if (netErrorView.getVisibility() == View.VISIBLE) {
            netErrorView.setVisibility(View.GONE);
            overlayLayer.setVisibility(View.GONE);
        }
    }

    private void loadPreview() {
        // Loads the preview only when the model has a preview URL.
        if (!TextUtils.isEmpty(model.getPreviewUrl())) {
            previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(model.getPreviewUrl(),
                    previewImage,
                    displayOptions
            );
        }
    }

    /**
     * Uses the current full bitmap; the button that calls this is only visible once that bitmap is
     * non-null.
     */
    public void startSetWallpaperTask() {
        WallPaperTask task = new WallPaperTask(this);
        task.setCallback(this);
        task.setWallpaper(bitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showProcessing() {
        // The button stays visible but disabled while processing, so further taps cannot start
        // another task.
        showLoading(getString(R.string.processing));
        updateSetButton(false);
    }

    @Override
    public void onProcessingComplete() {
        hideLoading();
        updateSetButton(true);
    }

    final boolean hasBitmap() {
        return bitmap != null;
    }

    private void updateSetButton(boolean enabled) {
        // Visibility depends only on whether a bitmap exists, so even updateSetButton(true) keeps
        // the button hidden until the download completes.
        setWallpaperButton.setVisibility(hasBitmap() ? View.VISIBLE : View.GONE);
        setWallpaperButton.setEnabled(enabled);
    }

}
