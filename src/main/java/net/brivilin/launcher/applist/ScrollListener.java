/*
 * Receives offset changes and IDLE, TOUCH_SCROLL or FLING state changes from AppListScrollView.
 */
package net.brivilin.launcher.applist;

import android.widget.ScrollView;

public interface ScrollListener {
	void onScrolled(ScrollView view, int l, int t, int oldl, int oldt);

	void onScrollStateChanged(ScrollView view, int scrollState);
}
