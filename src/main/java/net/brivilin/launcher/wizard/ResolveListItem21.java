/*
 * One row for ResolverActivity21: the resolved activity, label, optional subtitle and intent, and
 * an icon that stays null until IconLoadTask or IconLoadAndRefreshTask stores one.
 */
package net.brivilin.launcher.wizard;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

final class ResolveListItem21 {
	final ResolverActivity21 activity;
	ResolveInfo resolveInfo;
	CharSequence label;
	CharSequence subtitle;
	Intent intent;
	Drawable icon;

	ResolveListItem21(ResolverActivity21 activity, ResolveInfo resolveInfo,
                      CharSequence label, CharSequence subtitle, Intent intent) {
		this.activity = activity;
		this.resolveInfo = resolveInfo;
		this.label = label;
		this.subtitle = subtitle;
		this.intent = intent;
	}

}
