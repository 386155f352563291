/*
 * Builds an AnimatorSet through chained calls. Each add method creates one child animator and
 * appends it to a list. Set-level options, namely interpolator, duration, start delay and
 * listeners, go straight onto the set. setChildDuration is only stored, then applied to every
 * child in build. build plays all collected children together and returns the set for the caller
 * to start.
 */
package net.brivilin.launcher.util.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.Collection;

public class AnimatorBuilder {
    private AnimatorSet animatorSet;
    /**
     * alpha hands this to ObjectAnimator by property name, while slide casts it to View, so slide
     * needs a View target.
     */
    Object target;
    Collection<Animator> animators = new ArrayList<Animator>();
    private long childDuration = 0;

    public AnimatorBuilder(Object target) {
        this.animatorSet = new AnimatorSet();
        this.target = target;
    }

    public static AnimatorBuilder of(Object target) {
        return new AnimatorBuilder(target);
    }

    /**
     * Animates no property itself: the listener reads each frame's value, for example from 0 to 1,
     * through getAnimatedValue.
     */
    public AnimatorBuilder addUpdateFloat(float from, float to, ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.addUpdateListener(listener);
        animators.add(animator);
        return this;
    }

    public AnimatorBuilder alpha(float from, float to) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", from, to);
        animators.add(alpha);
        return this;
    }

    public AnimatorBuilder slideIn(float x1, float y1) {
        // Moves from offset (x1, y1) back to the view's resting place at (0, 0), playing once.
        return slide(x1, y1, 0, ObjectAnimator.RESTART, true);
    }

    public AnimatorBuilder slideRepeat(float x1, float y1, int repeatCount, int repeatMode) {
        return slide(x1, y1, repeatCount, repeatMode, true);
    }

    /**
     * With inout true the view moves from (x1, y1) to (0, 0); with false it moves out from (0, 0)
     * to (x1, y1). A ValueAnimator with named holders is used, and the listener below writes each
     * frame onto the view.
     */
    public AnimatorBuilder slide(float x1, float y1, int repeatCount, int repeatMode, boolean inout) {
        final ValueAnimator translate;
        if (inout) {
            translate = ValueAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofFloat("translationX", x1, 0),
                    PropertyValuesHolder.ofFloat("translationY", y1, 0));
        } else {
            translate = ValueAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofFloat("translationX", 0, x1),
                    PropertyValuesHolder.ofFloat("translationY", 0, y1));
        }
        translate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The names must match the holder names above; otherwise getAnimatedValue returns
                // null and unboxing throws.
                float translationX = (Float) animation.getAnimatedValue("translationX");
                float translationY = (Float) animation.getAnimatedValue("translationY");
                View view = (View) target;
                view.setTranslationX(translationX);
                view.setTranslationY(translationY);
            }
        });
        // repeatCount counts extra runs, so 2 plays three times; with ValueAnimator.REVERSE every
        // second run goes back from the end point.
        translate.setRepeatCount(repeatCount);
        translate.setRepeatMode(repeatMode);
        animators.add(translate);
        return this;
    }

    public AnimatorBuilder accelerateDecelerate() {
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return this;
    }

    public AnimatorBuilder setDuration(long duration) {
        // AnimatorSet.setDuration applies to every child when the set starts, so it overrides
        // setChildDuration.
        animatorSet.setDuration(duration);
        return this;
    }

    public AnimatorBuilder setChildDuration(long duration) {
        this.childDuration = duration;
        return this;
    }

    public AnimatorBuilder setStartDelay(long startDelay) {
        animatorSet.setStartDelay(startDelay);
        return this;
    }

    public AnimatorBuilder addListener(AnimatorListenerAdapter listener) {
        animatorSet.addListener(listener);
        return this;
    }

    public AnimatorSet build() {
        // At zero or below each child keeps its own duration, which is its default unless set
        // elsewhere.
        if (childDuration > 0) {

            // sync child duration
            for (Animator animator : animators) {
                animator.setDuration(childDuration);
            }
        }
        // All children start together, so their order in the list does not matter.
        animatorSet.playTogether(animators);
        return animatorSet;
    }
}
