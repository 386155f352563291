/*
 * Adapts android.widget.OverScroller to the ScrollerBase contract. Fling, finishing, finish state
 * and current position are each forwarded to the one wrapped scroller.
 */
package net.brivilin.launcher.wallpaper.widget.scroll;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OverScrollerImpl extends ScrollerBase {
	protected final OverScroller scroller;
	/**
	 * When true, the next computeScrollOffset first advances the scroller once and discards that
	 * result.
	 */
	private boolean pendingRestart = false;

	public OverScrollerImpl(Context context) {
		scroller = new OverScroller(context);
	}

	@Override
	public boolean computeScrollOffset() {
		// The flag is cleared after this extra call, so only the first poll after it was set makes
		// two calls.
		if (pendingRestart) {
			scroller.computeScrollOffset();
			pendingRestart = false;
		}

		return scroller.computeScrollOffset();
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY, int overX, int overY) {
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
				maxY, overX, overY);
	}

	@Override
	public void forceFinished(boolean finished) {
		scroller.forceFinished(finished);
	}

	@Override
	public boolean isFinished() {
		return scroller.isFinished();
	}

	@Override
	public int getCurrX() {
		return scroller.getCurrX();
	}

	@Override
	public int getCurrY() {
		return scroller.getCurrY();
	}
}
