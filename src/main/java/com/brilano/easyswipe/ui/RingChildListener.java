package com.brilano.easyswipe.ui;

import android.view.View;

/**
 * Hears a RingLayout: the arc it has selected, and its rotation while a drag or switch runs.
 */
public interface RingChildListener {

	/**
	 * The ring turns about its corner; degrees is 0.9 times the rotation of the arc at index.
	 */
	void onScroll(int index, int degrees);

	/**
	 * The arc at index is now the selected one.
	 */
	void onChildSelected(int index, View view);
}
