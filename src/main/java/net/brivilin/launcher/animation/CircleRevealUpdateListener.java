/*
 * Copies each animated float from the reveal animator into the drawable's radius and invalidates
 * the drawable, so it redraws at that size.
 */
package net.brivilin.launcher.animation;

import android.animation.ValueAnimator;

class CircleRevealUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircleRevealDrawable drawable;

    CircleRevealUpdateListener(CircleRevealDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        drawable.radius = (float) animation.getAnimatedValue();
        drawable.invalidateSelf();
    }
}
