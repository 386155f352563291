/*
 * Drives the launcher menu through the menu key on a freshly built home activity. choose() presses
 * the key on the decor view, checks that a LauncherMenu dialog is showing, clicks one item and
 * checks that the dialog has closed. The first test reads which activity each item started and
 * whether the add menu opened. The second opens the add menu once for each entry and compares the
 * page's tiles before and after the click. Every check reads a Robolectric shadow queue or the
 * latest dialog, so it has to come right after the step that produced it.
 */
package net.brivilin.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.brivilin.launcher.menu.LauncherMenu;
import net.brivilin.launcher.viewmodels.AlarmClockTile;
import net.brivilin.launcher.viewmodels.AllAppsTile;
import net.brivilin.launcher.viewmodels.BoostTile;
import net.brivilin.launcher.viewmodels.FeedbackTile;
import net.brivilin.launcher.viewmodels.LauncherModel;
import net.brivilin.launcher.viewmodels.Screen;
import net.brivilin.launcher.viewmodels.SearchTile;
import net.brivilin.launcher.viewmodels.Tile;
import net.brivilin.launcher.viewmodels.WallpaperTile;
import net.brivilin.launcher.wallpaper.WallpaperHomeActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The menu key opens the launcher menu; its items open the system settings, the add menu and the
 * wallpapers, and each add-menu entry adds its tile to the page in view.
 */
@RunWith(LauncherTestRunner.class)
public class LauncherMenuTest {
    /**
     * Rebuilt by start() before each test; the runner gives each test its own sandbox, so no state
     * carries over.
     */
    private LauncherActivity activity;

    @Before
    public void start() {
        // Services run before the activity is built and settle follows setup, so the home activity
        // sees the model those services produced.
        LauncherHost.runServices();
        activity = Robolectric.buildActivity(LauncherActivity_.class).setup().get();
        LauncherHost.settle();
    }

    @Test
    public void menuKeyOpensTheMenuAndEachItemDoesWhatItNames() {
        choose(R.id.menu_system_settings);
        // getNextStartedActivity takes the intent off the shadow's queue, so each check reads only
        // what the preceding choose() started.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        choose(R.id.menu_wallpaper);
        assertEquals(WallpaperHomeActivity_.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        choose(R.id.menu_widget);
        Dialog addMenu = ShadowDialog.getLatestDialog();
        // The instanceof test comes first, so a null or wrong-typed latest dialog fails the
        // assertion instead of throwing on isShowing().
        assertTrue(addMenu instanceof AddMenu && addMenu.isShowing());
        // More widgets reports itself unavailable and is not offered.
        assertEquals(View.GONE, addMenu.findViewById(R.id.more_widget).getVisibility());
    }

    @Test
    public void eachAddMenuEntryAddsItsTileToThePageInView() {
        // Page 1 is brought into view before screen 1 of the model is read, because an entry adds
        // its tile to the page in view.
        ViewPager pager = activity.findViewById(R.id.desktop_pager);
        pager.setCurrentItem(1);
        LauncherHost.settle();
        Screen page = LauncherModel.getInstance().getScreens().get(1);
        // Parallel arrays: the click on entries[i] must add exactly one tile of class tiles[i];
        // for example, at i = 1 the clock entry must add an AlarmClockTile.
        int[] entries = {R.id.booster, R.id.clock, R.id.wallpaper, R.id.feedback, R.id.all_apps, R.id.search};
        Class<?>[] tiles = {BoostTile.class, AlarmClockTile.class, WallpaperTile.class, FeedbackTile.class,
                AllAppsTile.class, SearchTile.class};
        for (int i = 0; i < entries.length; i++) {
            // Copied so the snapshot stays fixed while the click changes the page.
            List<Tile> before = new ArrayList<>(page.getTiles());
            choose(R.id.menu_widget);
            Dialog addMenu = ShadowDialog.getLatestDialog();
            addMenu.findViewById(entries[i]).performClick();
            LauncherHost.settle();

            assertFalse(addMenu.isShowing());
            List<Tile> added = new ArrayList<>(page.getTiles());
            // Only tiles absent from the snapshot remain, so exactly one should be left.
            added.removeAll(before);
            assertEquals(1, added.size());
            assertEquals(tiles[i], added.get(0).getClass());
            // The new tile must also have a view in the pager, not just a place in the model.
            assertTrue(shows(pager, added.get(0)));
        }
    }

    /**
     * Goes from child 1 of the pager to that child's first child, then to that one's first child,
     * and treats that group as the page's cells. A cell matches when its tag is this very tile
     * object, compared with ==.
     */
    private static boolean shows(ViewPager pager, Tile tile) {
        ViewGroup cells = (ViewGroup) ((ViewGroup) ((ViewGroup) pager.getChildAt(1)).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (cells.getChildAt(i).getTag() == tile) {
                return true;
            }
        }
        return false;
    }

    private void choose(int id) {
        // Only an ACTION_DOWN of the menu key is sent, with no ACTION_UP; the menu is expected to
        // be open right after it.
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof LauncherMenu && menu.isShowing());
        menu.findViewById(id).performClick();
        // Every item must close the menu once it is clicked.
        assertFalse(menu.isShowing());
    }
}
