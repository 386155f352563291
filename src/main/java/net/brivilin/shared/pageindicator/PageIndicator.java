package net.brivilin.shared.pageindicator;

import android.support.v4.view.ViewPager;
import android.support.v4.view.cp;

public interface PageIndicator extends cp {
	/**
	 * Binding a pager also builds the tabs. populateTabs rebuilds them from the bound pager.
	 */
	public void setViewPager(ViewPager viewPager);
	public void populateTabs();
}
