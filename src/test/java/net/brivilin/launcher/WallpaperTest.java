/*
 * Runs the wallpaper gallery and set screens end to end against a BackendServer that each test
 * starts; its URL goes into AppPreferences before any screen opens. A test adds a WallpaperRoute
 * when it wants wallpapers listed, reaches the gallery through the home screen's wallpaper tile,
 * and polls with waitFor because the list and images arrive off the main thread. openSetScreen
 * builds the set screen from the intent that a cell tap in the gallery started. The helpers below
 * walk the view tree to collect grid cells, or read the adapter's item count.
 */
package net.brivilin.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridViewAdapter;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.brivilin.backend.BackendServer;
import net.brivilin.backend.WallpaperRoute;
import net.brivilin.launcher.preference.AppPreferences;
import net.brivilin.launcher.viewmodels.WallpaperTile;
import net.brivilin.launcher.wallpaper.WallpaperGridItemView;
import net.brivilin.launcher.wallpaper.WallpaperHomeActivity_;
import net.brivilin.launcher.wallpaper.WallpaperSetActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The wallpaper gallery from its tile, fed by the backend stand-in: Ion fetches the list and UIL
 * the images over HTTP on threads of their own, so the tests run the main looper until the
 * results land.
 */
@RunWith(LauncherTestRunner.class)
public class WallpaperTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, and routes added
     * in one test never reach the next.
     */
    private final BackendServer backend = new BackendServer();

    @Before
    public void startBackend() throws IOException {
        // The server is started before the preference is written, so url() is read from a running
        // server.
        backend.start(0);
        // Written before openGallery builds any activity, so the first list request already goes
        // to this server.
        new AppPreferences(LauncherHost.app()).getServerAddress().put(backend.url());
    }

    @After
    public void stopBackend() {
        // Stopped after every test, so the next test's server starts fresh.
        backend.stop();
    }

    @Test
    public void theTileOpensTheGalleryFromTheServerAndAScrollAtTheEndLoadsTheNextPage() {
        // Added before the gallery opens, so the first fetch is answered.
        backend.add(new WallpaperRoute());
        Activity gallery = openGallery();
        ListView grid = gallery.findViewById(R.id.wallpaper_grid_view);
        // Waiting on the cell count alone is not enough: the preview icons show later than the
        // cells, so both must hold before the checks run.
        waitFor(() -> cells(grid).size() == WallpaperRoute.PAGE_SIZE && previewsShown(grid));
        // GONE means neither the error part nor the progress part of this layout covers the loaded
        // grid.
        assertEquals(View.GONE, gallery.findViewById(R.id.error_and_progress_layout).getVisibility());

        swipeUp(grid);
        // count reads the wrapped adapter rather than the laid-out cells, because a ListView
        // attaches only the rows in view.
        waitFor(() -> count(grid) == 5);
        // The second page was the last: a further scroll asks for nothing more.
        swipeUp(grid);
        // Read without waiting, so it checks the state that the last swipe leaves behind.
        assertEquals(View.GONE, gallery.findViewById(R.id.loading_more).getVisibility());
    }

    @Test
    public void aTappedWallpaperShowsItsCreditAndSetMakesItTheWallpaper() {
        backend.add(new WallpaperRoute());
        Activity screen = openSetScreen(0);
        assertEquals("blue-circle", text(screen, R.id.name_text));
        assertEquals("Ana Ruiz", text(screen, R.id.author_text));
        View set = screen.findViewById(R.id.set_wallpaper_btn_with_copyright);
        // The button is not shown at once, so the test polls until it is before clicking.
        waitFor(set::isShown);

        set.performClick();
        WallpaperManager manager = WallpaperManager.getInstance(LauncherHost.app());
        // Waits for a system bitmap in the WallpaperManager shadow and for the button to be
        // enabled, so the size and progress checks run after the set has finished.
        waitFor(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null && set.isEnabled());
        Bitmap wallpaper = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(90, wallpaper.getWidth());
        assertEquals(160, wallpaper.getHeight());
        assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void offlineTheSetScreenShowsRetryWhichLoadsTheImageOnceOnline() {
        backend.add(new WallpaperRoute());
        // The current network info is kept so it can be put back later; clearing it leaves the app
        // with no active network when the set screen opens.
        ConnectivityManager connectivity = (ConnectivityManager) LauncherHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The second wallpaper has no author: no credit, the plain Set button.
        Activity screen = openSetScreen(1);
        assertEquals(View.GONE, screen.findViewById(R.id.cc_layout).getVisibility());
        View retry = screen.findViewById(R.id.net_error_view);
        View set = screen.findViewById(R.id.set_wallpaper_btn_without_copyright);
        // Offline, the retry view shows in place of the set button.
        assertTrue(retry.isShown());
        assertTrue(!set.isShown());

        // Restored before the tap, so the load that the retry starts can reach the server.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        retry.performClick();
        waitFor(set::isShown);
        assertTrue(!retry.isShown());
    }

    @Test
    public void aFailedListShowsTheErrorWhoseTapLoadsItAgain() {
        // The backend does not list wallpapers yet.
        Activity gallery = openGallery();
        View error = gallery.findViewById(R.id.error_and_progress_layout);
        // Waits on the error child and not on the layout, because the same layout also holds the
        // progress view shown during loading.
        waitFor(() -> error.findViewById(R.id.error).isShown());
        assertTrue(!error.findViewById(R.id.progress).isShown());

        // Added only now, so the request that the tap starts is the first one to succeed.
        backend.add(new WallpaperRoute());
        error.performClick();
        ListView grid = gallery.findViewById(R.id.wallpaper_grid_view);
        waitFor(() -> count(grid) == WallpaperRoute.PAGE_SIZE);
        // The whole layout is hidden once the list has arrived.
        assertEquals(View.GONE, error.getVisibility());
    }

    /**
     * Taps the wallpaper tile on a fresh home screen, then builds the gallery from the intent that
     * the tap started, because Robolectric does not launch started activities by itself.
     */
    private static Activity openGallery() {
        LauncherActivity home = TileClickTest.openHome();
        TileClickTest.tap(home, WallpaperTile.class);
        return Robolectric.buildActivity(WallpaperHomeActivity_.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
    }

    /**
     * Opens the gallery and taps the cell of the wallpaper at the given index.
     */
    private static Activity openSetScreen(int index) {
        Activity gallery = openGallery();
        ListView grid = gallery.findViewById(R.id.wallpaper_grid_view);
        waitFor(() -> cells(grid).size() == WallpaperRoute.PAGE_SIZE);
        // The index counts cells in view-tree order, taken once a full page of cells is attached.
        cells(grid).get(index).performClick();
        // Built from the gallery's started intent, so the set screen gets whatever extras the tap
        // put on it.
        return Robolectric.buildActivity(WallpaperSetActivity_.class, shadowOf(gallery).getNextStartedActivity())
                .setup().get();
    }

    private static int count(ListView grid) {
        // Zero while the grid has no adapter yet; otherwise the item count of the adapter that
        // AsymmetricGridViewAdapter wraps, which includes items that are not laid out.
        return grid.getAdapter() == null ? 0 : ((AsymmetricGridViewAdapter<?>) grid.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * True only when every cell's icon is shown; with no cells the result is true, so callers pair
     * this with a cell count.
     */
    private static boolean previewsShown(ListView grid) {
        for (View cell : cells(grid)) {
            if (!cell.findViewById(R.id.icon).isShown()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Collects WallpaperGridItemView views depth first and does not look inside a cell once it is
     * found; the result is empty when none are attached.
     */
    private static List<View> cells(View view) {
        List<View> cells = new ArrayList<>();
        if (view instanceof WallpaperGridItemView) {
            cells.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells.addAll(cells(((ViewGroup) view).getChildAt(i)));
            }
        }
        return cells;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Drags from y=300 up to y=100 in 20-pixel steps, 10 ms apart: 280, 260 and so on down to 100
     * makes ten moves, then the lift at 100, with event times rising so the list reads a scroll.
     */
    private static void swipeUp(View view) {
        long time = SystemClock.uptimeMillis();
        int x = view.getWidth() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 300, 0));
        for (int y = 280; y >= 100; y -= 20) {
            // time += 10 inside the call stamps this move and also carries the time forward to the
            // next one.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time += 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, 100, 0));
        LauncherHost.settle();
    }

    /**
     * Runs the main looper until the condition holds, for at most half a minute.
     */
    private static void waitFor(BooleanSupplier condition) {
        // Wall-clock time is used because the awaited work runs on real threads, while idleFor
        // only moves the looper's simulated clock.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            // Fails with "timed out" once 30 s pass without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs main-looper tasks due within the next 50 ms of simulated time, then sleeps 20
            // ms of real time so background threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
