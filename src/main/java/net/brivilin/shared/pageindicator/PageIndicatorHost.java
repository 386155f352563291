/*
 * Supplies a per-page icon and Folder; the tab indicator checks adapters for it.
 */
package net.brivilin.shared.pageindicator;

import android.graphics.drawable.Drawable;

import net.brivilin.launcher.viewmodels.Folder;

public interface PageIndicatorHost {
	Drawable getIcon(int page);
	Folder getCategory(int page);
}
