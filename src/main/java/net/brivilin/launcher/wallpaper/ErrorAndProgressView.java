package net.brivilin.launcher.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Full-screen stand-in for the wallpaper grid: a spinner while the first page loads, an error
 * when it fails, and gone once there is content. Views are bound by ErrorAndProgressView_.
 */
public class ErrorAndProgressView extends FrameLayout {
    /**
     * Null until the generated subclass binds them, and the show methods need them bound.
     */
    View progressView;
    View errorView;

    public ErrorAndProgressView(Context context) {
        super(context);
    }

    public ErrorAndProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorAndProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showProgress() {
        setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    public void showError() {
        setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        // Hiding the frame is enough, and the inner views keep whatever state they had.
        setVisibility(View.GONE);
    }
}
