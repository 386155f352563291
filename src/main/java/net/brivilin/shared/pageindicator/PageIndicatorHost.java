package net.brivilin.shared.pageindicator;

import android.graphics.drawable.Drawable;

import net.brivilin.launcher.viewmodels.FolderTile2;

public interface PageIndicatorHost {
	/**
	 * May return null, in which case the tab keeps its icon view as laid out.
	 */
	Drawable getIcon(int page);
	FolderTile2 getCategory(int page);
}
