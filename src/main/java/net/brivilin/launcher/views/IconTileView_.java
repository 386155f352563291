/*
 * Concrete IconTileView that inflates the flag tile layout into itself once and then looks up its
 * name, flag and icon views by id. build creates one in code and runs that inflation before
 * returning it.
 */
package net.brivilin.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.brivilin.launcher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IconTileView_
		extends IconTileView
		implements OnViewChangedListener {
	private boolean viewInflated = false;

	private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

	public IconTileView_(Context context) {
		super(context);
		init();
	}

	public IconTileView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public IconTileView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public static IconTileView build(Context context) {
		IconTileView_ instance = new IconTileView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		// Inflation and the view lookup happen at most once per instance.
		if (!viewInflated) {
			viewInflated = true;
			inflate(getContext(), R.layout.flag_tile_view, this);
			annotationHelper.notifyViewChanged(new HasViews() {
				@Override public View findViewById(int id) { return IconTileView_.this.findViewById(id); }
			});
		}
		super.onFinishInflate();
	}

	private void init() {
		// Registers this view as listener on its own notifier, then restores whichever notifier
		// was current before.
		OnViewChangedNotifier previousAnnotationHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		OnViewChangedNotifier.replaceNotifier(previousAnnotationHelper);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Only lookups here; unlike the folder view, nothing else is set up after them, and
		// flagView is null when the layout has no flag view.
		nameView = ((TextView) hasViews.findViewById(R.id.tile_name));
		flagView = ((ImageView) hasViews.findViewById(R.id.flag));
		iconView = ((ImageView) hasViews.findViewById(R.id.tile_icon));
	}

}
