/*
 * Holds one row of a ResolverActivity chooser list: the resolved activity, its label, an optional
 * subtitle and intent, and an icon field that starts null.
 */
package net.brivilin.launcher.wizard;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

final class ResolveListItem {
	final ResolverActivity activity;
	ResolveInfo resolveInfo;
	CharSequence label;
	CharSequence subtitle;
	Intent intent;
	Drawable icon;

	ResolveListItem(ResolverActivity activity, ResolveInfo resolveInfo, CharSequence label, CharSequence subtitle, Intent intent) {
		this.activity = activity;
		this.resolveInfo = resolveInfo;
		this.label = label;
		this.subtitle = subtitle;
		this.intent = intent;
	}

}
