/*
 * Scroll view that reports list-style scroll states (IDLE, TOUCH_SCROLL, FLING) and every offset
 * change to one ScrollListener. The first offset change from idle means touch scrolling, and
 * movement after the finger lifts means fling. An idle message posted 50 ms after the last
 * movement goes through IdleHandler to onIdle and returns the state to idle. A new touch during
 * movement resets to idle at once. The single child is measured to the exact inner height.
 */
package net.brivilin.launcher.applist;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ScrollView;

public class AppListScrollView extends ScrollView {
	/**
	 * Holds one listener; setOnScrollListener replaces any previous one, and null silences all
	 * notifications.
	 */
	private ScrollListener listener;
	private IdleHandler idleHandler;
	/**
	 * Starts at the int default 0, which is SCROLL_STATE_IDLE.
	 */
	private int scrollState;
	/**
	 * Records the latest touch action so onScrollChanged can tell movement under the finger from
	 * movement after release.
	 */
	private int lastAction;

	public AppListScrollView(Context context) {
		super(context);
		init();
	}

	public AppListScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AppListScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public AppListScrollView(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init();
	}

	private void init() {
		idleHandler = new IdleHandler(this);
	}

	public void setOnScrollListener(ScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Touching down during a scroll or fling cancels the pending idle message and reports
			// idle right away.
			if (scrollState != OnScrollListener.SCROLL_STATE_IDLE) {
				cancelIdle();
				scrollState = OnScrollListener.SCROLL_STATE_IDLE;
				notifyScrollState();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// If the finger lifts and no further scroll follows, this message alone returns the
			// state to idle after 50 ms.
			if (scrollState != OnScrollListener.SCROLL_STATE_IDLE) {
				scheduleIdle();
			}
			break;
		}
		lastAction = ev.getAction();
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (this.getChildCount() > 0) {
			View child = this.getChildAt(0);
			// The child gets the view's height minus padding, exactly. For an 800 px view with 16
			// px top and bottom padding, the child is measured at 768 px.
			int totalHeight = MeasureSpec.getSize(heightMeasureSpec);
			int childMsHeight = MeasureSpec.makeMeasureSpec(totalHeight
					- getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
			child.measure(widthMeasureSpec, childMsHeight);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			scrollState = OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
			notifyScrollState();
		}
		notifyScrolled(l, t, oldl, oldt);
		if (lastAction == MotionEvent.ACTION_UP
				|| lastAction == MotionEvent.ACTION_CANCEL) {
			// Fling is reported only when the offset really moved, and only once per fling.
			if (l != oldl || t != oldt) {
				if (scrollState != OnScrollListener.SCROLL_STATE_FLING) {
					scrollState = OnScrollListener.SCROLL_STATE_FLING;
					notifyScrollState();
				}
			}
			// Removing before posting keeps a single pending idle message, so idle arrives 50 ms
			// after the last movement rather than after the first.
			cancelIdle();
			scheduleIdle();
		}
	}

	private void scheduleIdle() {
		idleHandler.sendEmptyMessageDelayed(0, 50);
	}

	private void cancelIdle() {
		idleHandler.removeMessages(0);
	}

	private void notifyScrollState() {
		if (listener != null) {
			listener.onScrollStateChanged(this, scrollState);
		}
	}

	private void notifyScrolled(int l, int t, int oldl, int oldt) {
		if (listener != null) {
			listener.onScrolled(this, l, t, oldl, oldt);
		}
	}

	/**
	 * IdleHandler calls this once 50 ms pass with no scroll change. It always notifies, even if
	 * the state was already idle.
	 */
	final void onIdle(Message msg) {
		scrollState = OnScrollListener.SCROLL_STATE_IDLE;
		notifyScrollState();
	}

}
