/*
 * Checks the home screen's views against the model. Before each test one app is installed, the
 * services run and LauncherActivity_ is built and settled, with its controller kept for lifecycle
 * steps. The tests check that tile views sit at their grid cell times the cell size, that a swipe
 * turns both the pager and the dot indicator, and that a destroyed activity's pager adapter no
 * longer grows when the model gains a screen.
 */
package net.brivilin.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.brivilin.launcher.desktop.DesktopCellLayout;
import net.brivilin.launcher.viewmodels.LauncherModel;
import net.brivilin.launcher.viewmodels.Tile;
import net.brivilin.launcher.viewmodels.Container;
import net.brivilin.shared.DeviceUtils;
import net.brivilin.shared.pageindicator.DotPageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(LauncherTestRunner.class)
public class HomeScreenTest {
    /**
     * Kept so a test can take the activity through pause, stop and destroy.
     */
    private ActivityController<LauncherActivity_> controller;
    private LauncherActivity activity;

    @Before
    public void start() {
        LauncherHost.installApp("com.android.dialer", "com.android.dialer.DialtactsActivity", "Phone");
        LauncherHost.runServices();
        controller = Robolectric.buildActivity(LauncherActivity_.class).setup();
        activity = controller.get();
        LauncherHost.settle();
    }

    @Test
    public void eachTileOfTheModelHasItsViewOnItsCells() {
        LauncherModel model = LauncherModel.getInstance();
        ViewGroup pager = activity.findViewById(R.id.desktop_pager);
        // There must be one pager page per model screen.
        assertEquals(model.getScreens().size(), pager.getChildCount());
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Each page wraps its DesktopCellLayout as its first child.
            DesktopCellLayout page = (DesktopCellLayout) ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
            assertViewsOnCells(model.getScreens().get(i), page, true);
        }
        // The dock view wraps its cell layout one level deeper than a pager page does.
        ViewGroup dock = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.dock)).getChildAt(0);
        // The dock shows icons only: no tile names.
        assertViewsOnCells(model.getDock(), (DesktopCellLayout) dock.getChildAt(0), false);
    }

    private static void assertViewsOnCells(Container container, DesktopCellLayout layout, boolean names) {
        Map<Tile, View> views = new HashMap<>();
        // The layout's first child holds one view per tile, each tagged with its Tile, so the
        // views are looked up by tag.
        ViewGroup cells = (ViewGroup) layout.getChildAt(0);
        for (int i = 0; i < cells.getChildCount(); i++) {
            views.put((Tile) cells.getChildAt(i).getTag(), cells.getChildAt(i));
        }
        // Two views tagged with the same tile collapse into one map entry, so this count also
        // catches a tile drawn twice.
        assertEquals(container.getTiles().size(), views.size());
        for (Tile tile : container.getTiles()) {
            View view = views.get(tile);
            // The pixel offset is the cell index times the cell size. For example, a tile at x = 2
            // with a 100 px cell width has left = 200.
            assertEquals(tile.getPosition().getX() * DeviceUtils.getCellWidth(), view.getLeft());
            assertEquals(tile.getPosition().getY() * DeviceUtils.getCellHeight(), view.getTop());
            TextView name = view.findViewById(R.id.tile_name);
            // Tiles whose view has no name field are not checked for name visibility.
            if (name != null) {
                assertEquals(names, name.getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void swipingTurnsThePageAndTheDotsFollow() {
        ViewPager pager = activity.findViewById(R.id.desktop_pager);
        DotPageIndicator dots = activity.findViewById(R.id.page_indicator);
        long time = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2;
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 280, y, 0));
        // A synthetic right-to-left drag: down at x = 280, then 12 moves from 260 to 40 in 20 px
        // steps 10 ms apart, then up at 40. Moving left turns to the next page.
        for (int x = 260; x >= 40; x -= 20) {
            time += 10;
            pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 40, y, 0));
        LauncherHost.settle();

        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, dots.getCurrentItem());
        assertNotNull(activity.findViewById(R.id.dock));
        // Follows page 1 to its cell layout, then its cell group, then its first tile view. That
        // view's tile must belong to model screen 1.
        assertSame(LauncherModel.getInstance().getScreens().get(1),
                ((Tile) ((ViewGroup) ((ViewGroup) ((ViewGroup) pager.getChildAt(1)).getChildAt(0)).getChildAt(0))
                        .getChildAt(0).getTag()).getOwner());
    }

    @Test
    public void aDestroyedHomeScreenNoLongerFollowsTheScreens() {
        ViewPager pager = activity.findViewById(R.id.desktop_pager);
        PagerAdapter pages = pager.getAdapter();
        // The page count is read before the destroy so it can be compared afterwards.
        int count = pages.getCount();
        controller.pause().stop().destroy();
        LauncherHost.settle();

        // Not yet sorted, a new app waits on a screen of its own.
        LauncherHost.installApp("com.example.chess", "com.example.chess.Board", "Chess");
        // installApp only changes the package manager. The PACKAGE_ADDED broadcast is what makes
        // the launcher load the new app.
        LauncherHost.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "com.example.chess", null)));
        LauncherHost.settle();
        assertEquals(count + 1, LauncherModel.getInstance().getScreens().size());
        // The model gained a screen, but the old adapter still reports the earlier count.
        assertEquals(count, pages.getCount());
    }
}
