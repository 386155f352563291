/*
 * Fills its bounds with one color and, once started, fades that color's alpha from its original
 * value to zero over 300 ms. start builds a ValueAnimator from 1 to 0. A FadeUpdateListener scales
 * baseAlpha by each value, sets it on the paint and invalidates the drawable, and an end listener
 * clears the running flag.
 */
package net.brivilin.launcher.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class FadeDrawable extends Drawable implements Animatable {
    Paint paint;
    /**
     * Holds the color's original alpha, so each frame scales from it and not from the already
     * faded paint alpha.
     */
    int baseAlpha;

    /**
     * Holds the latest animator value, running from 1 down to 0; FadeUpdateListener writes it.
     */
    float progress;
    private ValueAnimator animator;
    private boolean running;

    public FadeDrawable(int color) {
        paint = new Paint();
        paint.setColor(color);
        baseAlpha = Color.alpha(color);
    }

    @Override
    public void start() {
        // A second start is ignored while the flag is set; the fade's end clears it.
        if (!running) {
            running = true;
            animator = ValueAnimator.ofFloat(1, 0);
            animator.setDuration(300);
            animator.addUpdateListener(new FadeUpdateListener(this));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    running = false;
                }
            });
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (running) {
            // Cancels the running fade and clears the flag, so a later start begins a new fade.
            running = false;
            animator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
