/*
 * A vertical LinearLayout that centres its children, with a static helper for the press feedback
 * of tile views. Every constructor calls init, so inflated and code-built tiles get the same
 * orientation and gravity.
 */
package net.brivilin.launcher.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

/**
 * Base of the one-cell tile views: the icon over its name, centred in the cell.
 */
public class UnitTileView extends LinearLayout {
    public UnitTileView(Context context) {
        super(context);
        init();
    }

    public UnitTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UnitTileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, so it must not be called
     * on older systems.
     */
    @TargetApi(21)
    public UnitTileView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shrinks the view a little and back, then tells the listener.
     */
    public static void playClickAnimation(Context context, View view, Animation.AnimationListener listener) {
        // Scales both axes to 90% around the view's centre, with the pivot at 0.5 of its own width
        // and height.
        ScaleAnimation animation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Each leg takes half the platform's short animation time; with one reverse repeat, the
        // shrink and the return together take the full short time before the listener's end
        // callback.
        animation.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime) / 2);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
