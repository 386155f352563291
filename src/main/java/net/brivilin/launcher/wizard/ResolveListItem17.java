/*
 * One row of ResolveListAdapter: the resolved activity, its label, a subtitle set only within
 * same-label groups, an intent set only for extra initial intents, and an icon loaded on first
 * bind.
 */
package net.brivilin.launcher.wizard;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

final class ResolveListItem17 {
	final ResolverActivity17 activity;
	ResolveInfo resolveInfo;
	CharSequence label;
	CharSequence subtitle;
	Intent intent;
	Drawable icon;

	ResolveListItem17(ResolverActivity17 activity, ResolveInfo resolveInfo, CharSequence label, CharSequence subtitle, Intent intent) {
		this.activity = activity;
		this.resolveInfo = resolveInfo;
		this.label = label;
		this.subtitle = subtitle;
		this.intent = intent;
	}

}
