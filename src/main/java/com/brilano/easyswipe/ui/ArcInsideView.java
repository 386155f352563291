/*
 * An empty View subclass: both constructors call init, which does nothing, so it draws only what
 * View itself draws.
 */
package com.brilano.easyswipe.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ArcInsideView extends View {

	public ArcInsideView(Context context) {
		super(context);
		init(context);
	}

	public ArcInsideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
	}
}
