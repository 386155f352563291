package net.brivilin.launcher.views;

import android.view.animation.Interpolator;

/**
 * Rises to 1 halfway through and falls back to 0, so a faded view comes and goes.
 */
public class FadeInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        // sin(pi * x) gives 0 at 0, 1 at 0.5 and 0 again at 1.
        return (float) Math.sin(Math.PI * input);
    }
}
