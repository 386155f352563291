/*
 * Callback for a tap on the tab whose page is already current.
 */
package net.brivilin.shared.pageindicator;

public interface OnTabReselectedListener {
	void onTabReselected(int i);
}
