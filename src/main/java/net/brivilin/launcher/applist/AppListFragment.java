/*
 * Dialog fragment showing one folder's apps as a grid of cells inside a scroll view. The subclass
 * binds the views and then calls setupList, so viewModel must be set through setViewModel before
 * the view is created. setupList picks the adapter, wires dragging, sizes the cells and hooks the
 * scroll and blank-area events. The adapter loads once during setup and again on every onStart,
 * and it is released in onDestroy.
 */
package net.brivilin.launcher.applist;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ScrollView;

import net.brivilin.launcher.LauncherActivity;
import net.brivilin.launcher.R;
import net.brivilin.launcher.ShowDesktopAction;
import net.brivilin.launcher.preference.AppPreferences;
import net.brivilin.launcher.viewmodels.Folder;
import net.brivilin.shared.DeviceUtils;

public class AppListFragment extends DialogFragment {
	protected FolderCellLayout cellLayout;
	protected View separator;
	protected AppListScrollView scrollView;
	protected AppListAdapter adapter;
	protected AppPreferences preferences;
	protected Folder viewModel;

	protected void setupList() {
		Activity activity = getActivity();
		// A folder with a more-apps tile gets MoreAppListAdapter; any other folder gets the plain
		// list adapter.
		if (viewModel.getMoreAppsTile() == null)
			this.adapter = new AppListAdapter(activity, viewModel);
		else
			this.adapter = new MoreAppListAdapter(activity, viewModel);
		// The host must be a LauncherActivity; any other activity fails this cast.
		cellLayout.setDragController(((LauncherActivity) activity)
				.getDragController());
		int itemHeight = activity.getResources().getDimensionPixelSize(
				R.dimen.list_item_height);
		// Cells span the full screen width, and each row is list_item_height tall.
		cellLayout.bind(viewModel, DeviceUtils.getScreenWidth(), itemHeight);
		cellLayout.setAdapter(adapter);
		adapter.reload();
		scrollView.setOnScrollListener(new ScrollListener() {

			@Override
			public void onScrollStateChanged(ScrollView view, int scrollState) {
				updateSeparator(scrollState);

			}

			@Override
			public void onScrolled(ScrollView view, int l, int t, int oldl,
					int oldt) {

			}

			
		});
		// Tapping empty space between cells returns to the desktop and reports the tap as
		// consumed.
		cellLayout.setOnBlankAreaClickListener(new Dismissible() {

			@Override
			public boolean dismiss() {
				new ShowDesktopAction().publish();
				return true;
			}

		});
	}

	@Override
	public void onDestroy() {
		adapter.release();
		super.onDestroy();
	}
	

	/**
	 * The separator shows only while the list moves, during touch scroll or fling, and hides once
	 * the state is idle.
	 */
	protected void updateSeparator(int scrollState) {
		separator.setVisibility((scrollState == OnScrollListener.SCROLL_STATE_IDLE) ? View.INVISIBLE
				: View.VISIBLE);
	}

	public Folder getViewModel() {
		return viewModel;
	}

	public void setViewModel(Folder viewModel) {
		this.viewModel = viewModel;
	}

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, in addition to the load in setupList, so a fragment coming back
        // from stopped loads its list again.
        adapter.reload();
    }

}
