/*
 * Fragment hosting the app drawer, a pager of category pages under an icon tab strip. The subclass
 * binds the views and calls setupPager, which builds a new CategoryPagerAdapter, links tab
 * reselection to the rename flow, hands the panels to the desktop controller, routes drops to the
 * pager and subscribes to the Bus. setDesktop must be called before the view is created. onStart
 * and onHiddenChanged open a pending folder's page and play the entry animation. Child fragments
 * are popped on pause, on hide and on back. Bus events are passed back to the event objects along
 * with this fragment.
 */
package net.brivilin.launcher.applist;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import net.brivilin.launcher.LauncherActivity;
import net.brivilin.launcher.LauncherRoot;
import net.brivilin.launcher.R;
import net.brivilin.launcher.desktop.DragControllerBase;
import net.brivilin.launcher.events.Bus;
import net.brivilin.launcher.viewmodels.Folder;
import net.brivilin.shared.pageindicator.IconTabPageIndicator;
import net.brivilin.shared.pageindicator.OnTabReselectedListener;

public class DrawerFragment extends Fragment {
	protected IconTabPageIndicator indicator;
	protected ViewPager pager;
	protected ViewGroup container;
	protected CategoryPagerAdapter pagerAdapter;
	/**
	 * The target drawer background; fadeBackground ramps its alpha up from 0.
	 */
	private int backgroundColor;
	/**
	 * One-shot page request that selectPendingPage consumes and clears.
	 */
	private Folder pendingViewModel;
	private DragControllerBase desktop;

	protected void setupPager() {

		backgroundColor = getActivity().getResources().getColor(
				R.color.app_list_background);
		// A view made again replaces the adapter, so the previous one leaves the model's events.
		if (pagerAdapter != null) {
			pagerAdapter.unregisterEvents();
		}
		pagerAdapter = new CategoryPagerAdapter(this);
		pagerAdapter.attach(pager, indicator);
		indicator.setOnTabReselectedListener(new OnTabReselectedListener() {

			@Override
			public void onTabReselected(int position) {
				// Tapping the tab that is already selected publishes a rename request.
				new CategoryNameChangeHandler().publish();
			}
		});
		desktop.setPanels(container, indicator);
		takeDrops();
		// Registered on each setupPager and unregistered in onDestroyView, so each view has one
		// registration.
		Bus.registerSubscriber(this);

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Bus.unregisterSubscriber(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		pagerAdapter.reloadCategories();
		// With a pending folder, the drawer opens on that page and animates; otherwise the tabs
		// are filled again and nothing animates.
		if (!selectPendingPage()) {
			indicator.populateTabs();
		} else
			animateIn();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void animateIn() {
		fadeBackground();
		animateContent();
	}

	private void animateContent() {
		View content = container;
		int touchX = LauncherRoot.getInstance().getLastTouchX();
		int touchY = LauncherRoot.getInstance().getLastTouchY();
		int[] location = new int[2];
		LauncherRoot.getInstance().getLocationInRoot(content, location);
		// Scales out from the last touch. With a touch at (300, 900) and the content at (0, 200)
		// in the root, the pivot is (300, 700) in the content's own coordinates.
		int pivotX = touchX - location[0];
		int pivotY = touchY - location[1];
		// Passing true shares one interpolator across scale and fade, so both run 200 ms with the
		// same easing.
		AnimationSet anim = new AnimationSet(true);
		anim.addAnimation(new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, pivotX, pivotY));
		anim.addAnimation(new AlphaAnimation(0.0F, 1.0F));
		anim.setDuration(200L);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		content.startAnimation(anim);
	}

	private void fadeBackground() {
		final View view = getView();
		final int green = Color.green(backgroundColor);
		final int alpha = Color.alpha(backgroundColor);
		final int red = Color.red(backgroundColor);
		final int blue = Color.blue(backgroundColor);
		final ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
		animator.setDuration(400L);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator anim) {
				Float value = (Float) anim.getAnimatedValue();
				// Only alpha animates, and only up to the color's own alpha. For an alpha of 200,
				// the background is at 100 when the animated value is 0.5.
				view.setBackgroundColor(Color.argb((int) (value
						.floatValue() * alpha), red, green, blue));
			}
		});
		animator.setInterpolator(new AccelerateInterpolator());
		animator.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		popChildFragments();
	}

	@Override
	public void onDestroy() {
		// Requires setupPager to have run, because pagerAdapter is created there.
		pagerAdapter.unregisterEvents();
		desktop = null;
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Showing again takes drops back from the desktop, clears child fragments, opens any
			// pending page and animates. Unlike onStart, it animates even when there is no pending
			// page.
			takeDrops();
			popChildFragments();
			selectPendingPage();
			animateIn();
		} else
			popChildFragments();
	}

	public boolean handleBack() {
		return popChildFragments();
	}

	/**
	 * Calls popBackStack once per back-stack entry and returns true if there was at least one. An
	 * exception is printed and, if it comes before the flag is set, yields false.
	 */
	final boolean popChildFragments() {
		boolean handled = false;
		try {
			int entryCount = getChildFragmentManager().getBackStackEntryCount();
			if (entryCount > 0) {
				for (int i = 0; i < entryCount; i++) {
					getChildFragmentManager().popBackStack();
				}
				handled = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handled;
	}

	private boolean selectPendingPage() {
		boolean ret = false;
		if (pendingViewModel != null) {
			// An index of -1 means the folder has no page, so the selection stays as it is; the
			// request still counts as handled and is cleared.
			int index = pagerAdapter.getPosition(pendingViewModel);
			if (index != -1)
				indicator.setCurrentItem(index);
			pendingViewModel = null;
			ret = true;
		}
		return ret;
	}

	public void setPendingViewModel(Folder viewModel) {
		this.pendingViewModel = viewModel;
	}

	/**
	 * Each handler passes the work back to the event object together with this fragment.
	 */
	public void onEvent(DrawerRefresher refresher) {
		refresher.onEvent(this);
	}

	public void onEvent(CategoryRenamer renamer) {
		renamer.onEvent(this);
	}

	public void onEvent(CategoryNameChangeHandler handler) {
		handler.onEvent(this);
	}

	/**
	 * While the drawer shows, drags land on its current page rather than on the hidden desktop.
	 */
	private void takeDrops() {
		((LauncherActivity) getActivity()).getDesktopController().setDropPageSource(pagerAdapter);
	}

	public void setDesktop(DragControllerBase desktop) {
		this.desktop = desktop;
	}

}
