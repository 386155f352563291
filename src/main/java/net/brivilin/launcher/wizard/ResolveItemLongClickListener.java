/*
 * Turns a long press on a list row into a call to the activity's handleLongClick with that row's
 * ResolveInfo.
 */
package net.brivilin.launcher.wizard;

import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

class ResolveItemLongClickListener implements AdapterView.OnItemLongClickListener {
	ResolveItemLongClickListener(ResolverActivity21 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
		boolean result = true;
		final int checkedPos = position - activity.listView.getHeaderViewsCount();
		// Header rows give a negative index, and returning false leaves the press unconsumed.
		// Example: with one header, position 3 becomes item 2.
		if (checkedPos < 0) {
			result = false;
		} else {
			ResolveInfo ri = activity.adapter.resolveInfoForPosition(checkedPos, true);
			activity.handleLongClick(ri);
		}
		return result;
	}

	final ResolverActivity21 activity;
}
