/*
 * An interpolator built on one cubic curve; with reverse set, the curve is mirrored as 1 - f(1 -
 * x).
 */
package com.brilano.easyswipe.ui;

import android.view.animation.Interpolator;

public class EaseInterpolator implements Interpolator {
	private boolean reverse = false;

	public EaseInterpolator(boolean reverse) {
		this.reverse = reverse;
	}

	public EaseInterpolator() {
		this(false);
	}

	private float cubicEase(float x) {
		// f(0) = 0 and f(1) = 3.1 - 6.9 + 4.8 = 1, but the curve overshoots to about 1.07 near x =
		// 0.56.
		return (x * (3.1f * x * x - 6.9f * x + 4.8f));
	}

	@Override
	public float getInterpolation(float x) {
		if (!reverse) {
			return cubicEase(x);
		} else {
			return 1.0f - cubicEase(1.0f - x);
		}
	}
}
