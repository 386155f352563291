/*
 * Loads a missing icon for the first ResolveListItem21 passed in, off the UI thread, and stores it
 * on the item. Then, on the UI thread, it tells the activity's adapter to redraw every row rather
 * than one view.
 */
package net.brivilin.launcher.wizard;

import android.os.AsyncTask;

class IconLoadAndRefreshTask extends AsyncTask<ResolveListItem21, Void, ResolveListItem21> {

	final ResolverActivity21 activity;

	IconLoadAndRefreshTask(ResolverActivity21 resolverActivity) {
		super();
		activity = resolverActivity;
	}

	protected ResolveListItem21 loadIcon(ResolveListItem21... params) {
		ResolveListItem21 resolveListItem = params[0];
		// An icon already present is kept and loadIcon is not called.
		if (resolveListItem.icon == null) {
			resolveListItem.icon = activity.loadIcon(resolveListItem.resolveInfo);
		}
		return resolveListItem;
	}

	protected void refreshAdapter(ResolveListItem21 result) {
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	protected ResolveListItem21 doInBackground(ResolveListItem21... params) {
		return loadIcon(params);
	}

	@Override
	protected void onPostExecute(ResolveListItem21 result) {
		refreshAdapter(result);
	}
}
