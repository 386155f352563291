/*
 * Adapter for folders without a more-apps tile; it supplies its own name to AppAdapter and
 * otherwise leaves behavior to the base class.
 */
package net.brivilin.launcher.applist;

import android.content.Context;

import net.brivilin.launcher.AppAdapter;
import net.brivilin.launcher.viewmodels.Folder;

public class AppListAdapter extends AppAdapter  {
	 

	public AppListAdapter(Context context, Folder viewModel) {
		super(context, viewModel);
	 
	}
 
	@Override
	protected String getAdapterName() {
		return "AppListAdapter";
	}

	@Override
	public void release() {
		super.release();
	}

}
