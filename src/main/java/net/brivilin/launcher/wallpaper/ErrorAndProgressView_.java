/*
 * Inflation happens in onFinishInflate, whether the framework calls it after inflating a layout or
 * code calls it. The inflated flag keeps it to one run, and onViewChanged then sets progressView
 * and errorView. Until that happens both fields are null, so showProgress and showError must wait
 * for it.
 */
package net.brivilin.launcher.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import net.brivilin.launcher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass that inflates wallpaper_error_and_progress into itself and binds the
 * progress and error views.
 */
public final class ErrorAndProgressView_
    extends ErrorAndProgressView
    implements OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ErrorAndProgressView_(Context context) {
        super(context);
        registerNotifier();
    }

    public ErrorAndProgressView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerNotifier();
    }

    public ErrorAndProgressView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerNotifier();
    }

    @Override
    public void onFinishInflate() {
        // Without this guard, a second call would add the layout's children twice.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.wallpaper_error_and_progress, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() {
                @Override public View findViewById(int id) { return ErrorAndProgressView_.this.findViewById(id); }
            });
        }
        super.onFinishInflate();
    }

    /**
     * All three constructors share this step: the view's own notifier is installed only while this
     * view registers, then the previous one is put back.
     */
    private void registerNotifier() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either field stays null if the inflated layout has no such id.
        progressView = hasViews.findViewById(R.id.progress);
        errorView = hasViews.findViewById(R.id.error);
    }
}
