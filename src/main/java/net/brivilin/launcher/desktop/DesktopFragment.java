/*
 * Desktop screen: a pager of screens with a dot indicator, left and right edge views, and a dock
 * fragment loaded into a child slot. setupPager wires these together, hands the pager, edges and
 * this fragment as drop page source to the activity's desktop controller, and moves the wallpaper
 * as pages scroll. The fragment stays on the event bus from onCreate to onDestroy and reloads dock
 * and screens on category reloads. Back presses and hiding pop its child back stack.
 */
package net.brivilin.launcher.desktop;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;

import java.util.List;

import net.brivilin.launcher.CategoryReloadEvent;
import net.brivilin.launcher.LauncherActivity;
import net.brivilin.launcher.R;
import net.brivilin.launcher.dock.DockFragment_;
import net.brivilin.launcher.events.Bus;
import net.brivilin.shared.pageindicator.DotPageIndicator;

public class DesktopFragment extends Fragment implements DropPageSource {

	protected ViewPager viewPager;

	protected DotPageIndicator pageIndicator;

	protected ViewGroup dockContainer;

	protected EdgeView leftEdge;

	protected EdgeView rightEdge;

	protected ScreenPagerAdapter screenPager;
	protected ScreenFragment dock;
	WallpaperManager wallpaperManager;
	/**
	 * Reused list returned by getDropPages; its contents are replaced on every call.
	 */
	private List<DesktopItem> dropPages;

	DesktopController desktopController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dropPages = Lists.newArrayList();
		Bus.registerSubscriber(this);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	protected void setupPager() {
		screenPager = new ScreenPagerAdapter(this);
		screenPager.setViewPager(viewPager);
		pageIndicator.bindViewPager(viewPager, 0);
		// Keeps up to 20 pages on each side attached, so the pager's child count used for
		// wallpaper steps below counts far pages too.
		viewPager.setOffscreenPageLimit(20);

		wallpaperManager = WallpaperManager.getInstance(getActivity());
		pageIndicator.setOnPageChangeListener(new SimpleOnPageChangeListener() {
			private float pageStep;

			@Override
			public void onPageScrolled(int position, float pageOffset, int increase) {
				// Per-page wallpaper step: one page (two when the controller has an extra page) is
				// left out of the count, with at least 2 intervals. Example: 5 children and no
				// extra page give 1 / 4 = 0.25; at page 2 scrolled halfway the offset is 2.5 *
				// 0.25 = 0.625, capped at 1.
				float step = 1.0F / Math.max(viewPager.getChildCount()
						- (desktopController.hasExtraPage() ? 2 : 1), 2);
				// Steps go to the wallpaper manager only when they change.
				if (step != this.pageStep) {
					this.pageStep = step;
					if (wallpaperManager == null) {
						wallpaperManager = WallpaperManager
								.getInstance(getActivity());
					}
					if (wallpaperManager != null) {
						wallpaperManager.setWallpaperOffsetSteps(step, 1.0F);
					}
				}
				float startWallpaper = (position + pageOffset) * pageStep;
				if (startWallpaper > 1.0f)
					startWallpaper = 1.0f;
				if (wallpaperManager != null) {
					wallpaperManager.setWallpaperOffsets(getView()
							.getWindowToken(), startWallpaper, 1.0F);
				}
			}
		});

		LauncherActivity launcher = (LauncherActivity) getActivity();
		desktopController = launcher.getDesktopController();
		desktopController.setLeftEdge(leftEdge);
		desktopController.setRightEdge(rightEdge);
		desktopController.setDropPageSource(this);

		dock = DockFragment_.builder().build();
		android.support.v4.app.FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.dock, dock);
		fragmentTransaction.commit();

		desktopController.bindPager(screenPager, pageIndicator);
		launcher.getPageController().setPager(screenPager, pageIndicator);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (getView() == null) {
		} else {
			if (hidden) {
				popChildFragments();
			} else {
				// Shown again: take back the drop page source role on the controller.
				desktopController.setDropPageSource(this);
			}
		}
	}

	public boolean handleBack() {
		return popChildFragments();
	}

	/**
	 * Pops once per entry counted now; popBackStack is queued, so the count does not drop inside
	 * the loop. Returns whether anything was popped, which handleBack reports as the back press
	 * being used.
	 */
	private boolean popChildFragments() {
		boolean result = false;
		int count = getChildFragmentManager().getBackStackEntryCount();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				getChildFragmentManager().popBackStack();
			}
			result = true;
		}
		return result;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		screenPager.unregister();
	}

	@Override
	public void onDestroy() {
		Bus.unregisterSubscriber(this);
		super.onDestroy();
	}

	public ScreenPagerAdapter getScreenPager() {
		return screenPager;
	}

	public void onEvent(DesktopFragmentEvent event) {
		// The event itself decides what to do with this fragment.
		event.onEvent(this);
	}

	public void onEventMainThread(CategoryReloadEvent event) {
		dock.reload();
		// reset pager
		screenPager.loadScreens();
	}

	@Override
	public List<DesktopItem> getDropPages() {
		// Dock first, current screen page second.
		dropPages.clear();
		dropPages.add(dock.getDesktopItem());
		// current page
		dropPages.add(screenPager.currentPage());
		return dropPages;
	}
}
