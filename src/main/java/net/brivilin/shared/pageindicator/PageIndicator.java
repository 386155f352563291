/*
 * Page-change listener that binds to a ViewPager and rebuilds its tabs.
 */
package net.brivilin.shared.pageindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
	public void setViewPager(ViewPager viewPager);
	public void populateTabs();
}
