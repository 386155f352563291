/*
 * An OverScrollerImpl variant for Ice Cream Sandwich and later.
 */
package net.brivilin.launcher.wallpaper.widget.scroll;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class HoneycombScroller extends OverScrollerImpl {
	public HoneycombScroller(Context context) {
		super(context);
	}

	/**
	 * Polls the wrapped OverScroller directly and skips the parent's pendingRestart extra call.
	 */
	@Override
	public boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}
}
