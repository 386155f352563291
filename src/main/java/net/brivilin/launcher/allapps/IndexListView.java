/*
 * Extends ListView to host an AnimatedPanel as its fast-scroll index in place of the platform's
 * built-in one. The panel is drawn after the rows and gets each touch before the list, in both
 * onInterceptTouchEvent and onTouchEvent. It also receives every adapter and size change, so its
 * labels and bounds follow the list. Touches the panel declines go to a lazily built
 * GestureDetector, whose fling handler calls show, and then to normal scrolling.
 */
package net.brivilin.launcher.allapps;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list view with an alphabetical fast-scroll index panel that shows up on fling.
 */
public class IndexListView extends ListView {

	private boolean fastScrollEnabled = false;
	AnimatedPanel fastScroller = null;
	private GestureDetector gestureDetector = null;

	public IndexListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IndexListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexListView(Context context) {
		super(context);
	}

	@Override
	public boolean isFastScrollEnabled() {
		return fastScrollEnabled;
	}

	/**
	 * Keeps its own flag and never calls the superclass, so the platform's fast scroller stays
	 * off. Enabling builds the panel once, and disabling hides it and drops it.
	 */
	@Override
	public void setFastScrollEnabled(boolean enabled) {
		this.fastScrollEnabled = enabled;

		if (fastScrollEnabled) {
			if (fastScroller == null)
				fastScroller = new AnimatedPanel(getContext(), this);
		} else {
			if (fastScroller != null) {
				fastScroller.hide();
				fastScroller = null;
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		// Overlay index bar
		if (fastScroller != null)
			fastScroller.draw(canvas);
	}

	/**
	 * A touch the panel consumes never reaches the list, so the list does not scroll during an
	 * index drag. Otherwise both the detector and the list see the event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean touched = false;

		// Intercept ListView's touch event
		if (fastScroller != null && fastScroller.onTouch(ev)) {
			touched = true;
		} else {
			if (gestureDetector == null) {
				gestureDetector = new GestureDetector(getContext(),
						new GestureDetector.SimpleOnGestureListener() {
							@Override
							public boolean onFling(MotionEvent e1,
									MotionEvent e2, float velocityX,
									float velocityY) {
								if (fastScroller != null)
									fastScroller.show();
								return super.onFling(e1, e2, velocityX,
										velocityY);
							}

						});
			}
			gestureDetector.onTouchEvent(ev);
			touched = super.onTouchEvent(ev);
		}

		return touched;
	}

	/**
	 * The panel lies over the rows, whose tiles take touches first; a touch the panel takes is
	 * kept from them and goes on to onTouchEvent.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return (fastScroller != null && fastScroller.onTouch(ev)) || super.onInterceptTouchEvent(ev);
	}

	/**
	 * Forwards the adapter so the panel reads the new labels each time AllAppsActivity installs a
	 * fresh adapter.
	 */
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (fastScroller != null)
			fastScroller.setAdapter(adapter);
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (fastScroller != null)
			fastScroller.onSizeChanged(w, h, oldw, oldh);
	}
}
