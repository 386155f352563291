/*
 * Loads the icon for the first ResolveListItem21 given, off the UI thread, and caches it in the
 * item so later loads skip it. Then it sets the icon on the single ImageView captured at
 * construction.
 */
package net.brivilin.launcher.wizard;

import android.os.AsyncTask;
import android.widget.ImageView;

class IconLoadTask extends AsyncTask<ResolveListItem21, Void, ResolveListItem21> {
	final ResolverActivity21 activity;

	final ImageView imageView;

	public IconLoadTask(ResolverActivity21 resolverActivity, ImageView view) {
		super();
		activity = resolverActivity;
		imageView = view;
	}

	protected ResolveListItem21 loadIcon(ResolveListItem21... params) {
		ResolveListItem21 resolveListItem = params[0];
		// A cached icon is reused without calling loadIcon.
		if (resolveListItem.icon == null) {
			resolveListItem.icon = activity.loadIcon(resolveListItem.resolveInfo);
		}
		return resolveListItem;
	}

	protected void showIcon(ResolveListItem21 result) {
		imageView.setImageDrawable(result.icon);
	}

	@Override
	protected ResolveListItem21 doInBackground(ResolveListItem21... params) {
		return loadIcon(params);
	}

	@Override
	protected void onPostExecute(ResolveListItem21 result) {
		showIcon(result);
	}
}
