package com.brilano.easyswipe.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brilano.common.util.HandSide;

/**
 * Holds the ring indicator. It fills the RingLayout, so its scale animations pivot about the
 * ring's corner, and places the indicator, at its own measured size, in that corner: bottom-left,
 * or bottom-right when the ring opens from the right side.
 */
public class RingContainer extends ViewGroup {

	private final RingLayout ring;

	public RingContainer(RingLayout ring, Context context) {
		super(context);
		this.ring = ring;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		// Taking the full size keeps this container's corner at the ring's corner.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int width = r - l;
		final int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// The side is read on every layout, so a side change shows only after a new layout
			// pass.
			if (ring.side == HandSide.LEFT) {
				// For example, a 200 px indicator in a 1080 x 1845 container sits at (0, 1645) to
				// (200, 1845). On the right side it sits at (880, 1645) to (1080, 1845).
				child.layout(0, height - childHeight, childWidth, height);
			} else {
				child.layout(width - childWidth, height - childHeight, width, height);
			}
		}
	}
}
