/*
 * Concrete FolderView that inflates the folder layout into itself, looks up the name, icon group
 * and four slot views by id, and then creates the folder handlers. Inflation happens once, either
 * when the framework finishes inflating the view or through build.
 */
package net.brivilin.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.brivilin.launcher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FolderView_
		extends FolderView
		implements OnViewChangedListener {
	private boolean viewInflated = false;

	private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

	public FolderView_(Context context) {
		super(context);
		init();
	}

	public FolderView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FolderView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Built in code, so onFinishInflate is called by hand to inflate the layout and bind the child
	 * views before the view is returned.
	 */
	public static FolderView build(Context context) {
		FolderView_ instance = new FolderView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		// The flag keeps the layout from being inflated a second time if onFinishInflate runs
		// again.
		if (!viewInflated) {
			viewInflated = true;
			inflate(getContext(), R.layout.desktop_category_view, this);
			annotationHelper.notifyViewChanged(new HasViews() {
				@Override public View findViewById(int id) { return FolderView_.this.findViewById(id); }
			});
		}
		super.onFinishInflate();
	}

	private void init() {
		// Swaps in this view's own notifier while registering, so its notifyViewChanged calls only
		// this instance's onViewChanged, then restores the previous one.
		OnViewChangedNotifier previousAnnotationHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		OnViewChangedNotifier.replaceNotifier(previousAnnotationHelper);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		fourthIcon = ((ImageView) hasViews.findViewById(R.id.image4));
		secondIcon = ((ImageView) hasViews.findViewById(R.id.image2));
		iconGroup = ((ViewGroup) hasViews.findViewById(R.id.tile_icon));
		firstIcon = ((ImageView) hasViews.findViewById(R.id.image1));
		thirdIcon = ((ImageView) hasViews.findViewById(R.id.image3));
		nameView = ((TextView) hasViews.findViewById(R.id.tile_name));
		// Must follow the lookups, since setFolderTile and bindFolder need the handlers and slot
		// state it creates.
		initSubscribers();
	}

}
