/*
 * Applies each fade animator value to the drawable by storing it as progress, setting the paint
 * alpha to baseAlpha times that value, and invalidating the drawable.
 */
package net.brivilin.launcher.animation;

import android.animation.ValueAnimator;

class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FadeDrawable drawable;

    FadeUpdateListener(FadeDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        drawable.progress = (float) animation.getAnimatedValue();
        // For example, baseAlpha 200 at progress 0.25 gives 50; the int cast truncates any
        // fraction.
        drawable.paint.setAlpha((int) (drawable.baseAlpha * drawable.progress));
        drawable.invalidateSelf();
    }
}
