/*
 * Checks that three triggers each run a memory boost that kills the cached background app and
 * shows how much memory it freed: tapping the boost tile, pressing home, and the "aplus.boost"
 * broadcast. The setup gives the device one cached process and 100 MB of available memory. The
 * FreeingActivityManager shadow adds FREED to available memory on every kill, so the expected tile
 * text is known exactly. Each trigger must be followed by awaitBoost, because the boost runs on a
 * thread named MemoryBooster and its result only shows once the main looper has run.
 */
package net.brivilin.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.widget.TextView;

import java.util.Collections;

import net.brivilin.launcher.viewmodels.BoostTile;
import net.brivilin.launcher.viewmodels.LauncherModel;
import net.brivilin.launcher.viewmodels.Tile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * The boost tile, the home button and EasySwipe's booster request free memory through the
 * MemoryBooster stand-in, on a device where another app runs in the background.
 */
@RunWith(LauncherTestRunner.class)
@Config(shadows = BoostTest.FreeingActivityManager.class)
public class BoostTest {
    /**
     * 50 MB. Every kill adds this to available memory, and the tile label is expected to show it
     * as formatted by Formatter.formatShortFileSize.
     */
    static final long FREED = 50L * 1024 * 1024;
    ActivityManager am;

    @Before
    public void runAGameInTheBackground() {
        LauncherHost.installApp("com.example.game", "com.example.game.Main", "Game");
        am = (ActivityManager) LauncherHost.app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo(
                "com.example.game", 4242, new String[]{"com.example.game"});
        // IMPORTANCE_CACHED marks the process as a background one.
        // ShadowActivityManager.getBackgroundPackage later returns the package passed to
        // killBackgroundProcesses, which is how the tests see what was killed.
        game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(game));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // The starting point: after one kill the shadow reports 150 MB, so the difference the
        // boost measures is 50 MB.
        memory.availMem = 100L * 1024 * 1024;
        shadowOf(am).setMemoryInfo(memory);
    }

    @Test
    public void boostTileFreesMemoryAndShowsTheTotal() throws InterruptedException {
        LauncherActivity activity = TileClickTest.openHome();

        TileClickTest.tap(activity, BoostTile.class);
        awaitBoost();

        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        assertEquals(activity.getString(R.string.boost_freed, Formatter.formatShortFileSize(activity, FREED)),
                boostName(activity));
    }

    @Test
    public void homeButtonBringsTheBoostTilesPageBackAndBoosts() throws InterruptedException {
        LauncherHost.runServices();
        // The activity is built directly rather than through openHome, so the controller is kept
        // and can deliver a home intent later.
        ActivityController<LauncherActivity_> controller = Robolectric.buildActivity(LauncherActivity_.class).setup();
        LauncherActivity activity = controller.get();
        LauncherHost.settle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.desktop_pager);
        // Leaves page 0, so the test can see the home button bring the pager back.
        pager.setCurrentItem(1);

        // Delivering a MAIN/HOME intent to the running activity is what a home button press does.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        LauncherHost.settle();
        awaitBoost();

        assertEquals(0, activity.getCurrentScreenIndex());
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());

        // With no boost tile left, the home button puts a new one on the page in view and boosts.
        shadowOf(am).setProcesses(Collections.singletonList(game("com.example.other")));
        boostTile().removeSelf();
        pager.setCurrentItem(1);
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        LauncherHost.settle();
        awaitBoost();

        // The replacement tile is expected on screen 1, the page in view, and the pager stays on
        // that page.
        assertEquals(LauncherModel.getInstance().getScreens().get(1), boostTile().getOwner());
        assertEquals(1, activity.getCurrentScreenIndex());
        assertEquals("com.example.other", shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void easySwipeBoosterRequestBoostsOnTheHomeTile() throws InterruptedException {
        LauncherActivity activity = TileClickTest.openHome();

        // What EasySwipe's booster tile sends once the launcher is in front.
        LauncherHost.app().sendBroadcast(new Intent("aplus.boost"));
        LauncherHost.settle();
        awaitBoost();

        // The broadcast is expected to set the auto-boost flag as well as boost.
        assertTrue(ZenApplication.getApp().shouldAutoBoost());
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        assertEquals(activity.getString(R.string.boost_freed, Formatter.formatShortFileSize(activity, FREED)),
                boostName(activity));
    }

    /**
     * Builds a cached process for the given package, with a pid different from the setup's 4242.
     */
    private static ActivityManager.RunningAppProcessInfo game(String pkg) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(pkg, 4343, new String[]{pkg});
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        return info;
    }

    /**
     * Returns the first BoostTile in the model, or null when there is none. The caller at the
     * first removal relies on one being present.
     */
    private static BoostTile boostTile() {
        for (Tile tile : LauncherModel.getInstance().collectTiles()) {
            if (tile instanceof BoostTile) {
                return (BoostTile) tile;
            }
        }
        return null;
    }

    /**
     * Reads the label text of the view showing the boost tile.
     */
    private static String boostName(LauncherActivity activity) {
        return ((TextView) TileClickTest.view(activity, BoostTile.class).findViewById(R.id.tile_name)).getText().toString();
    }

    /**
     * Waits for the booster's worker thread, then lets its reports reach the main thread.
     */
    private static void awaitBoost() throws InterruptedException {
        // Thread.getAllStackTraces lists the live threads. If no MemoryBooster thread is alive,
        // the loop does nothing.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("MemoryBooster".equals(thread.getName())) {
                // The 10 s cap keeps a boost that never ends from hanging the test run.
                thread.join(10000);
            }
        }
        // Runs what the worker posted to the main looper, such as the new tile label.
        LauncherHost.settle();
    }

    /**
     * The device: killing an app's background processes frees its memory.
     */
    @Implements(ActivityManager.class)
    public static class FreeingActivityManager extends ShadowActivityManager {
        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            // The super call keeps the package recorded for getBackgroundPackage.
            super.killBackgroundProcesses(packageName);
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            // Reads the current value and writes it back raised, so kills accumulate: 100 MB, then
            // 150 MB, then 200 MB.
            getMemoryInfo(memory);
            memory.availMem += FREED;
            setMemoryInfo(memory);
        }
    }
}
