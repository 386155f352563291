package net.brivilin.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.brivilin.launcher.allapps.AllAppsActivity;
import net.brivilin.launcher.allapps.IndexListView;
import net.brivilin.launcher.allapps.SectionAdapter;
import net.brivilin.launcher.viewmodels.AllAppsTile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The all-apps screen, opened from its tile on the home screen: apps in A-Z sections with "#"
 * last, four to a row, a tap that starts the app, and an index strip that jumps to a section.
 */
@RunWith(LauncherTestRunner.class)
public class AllAppsTest {

    @Test
    @Config(qualifiers = "h800dp")
    public void appsAreListedBySectionWithDigitsLast() {
        // Section order ignores case, so "maps" joins the "M" apps; "2048" goes under "#".
        AllAppsActivity activity = open("2048", "maps", "Mail", "Phone", "Music", "Memo", "Movies");
        IndexListView list = activity.findViewById(R.id.all_apps_listview);

        // Five "M" apps make two rows of that section; only the first row shows its title.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.title);
            int tiles = 0;
            for (int id : new int[] {R.id.item_1, R.id.item_2, R.id.item_3, R.id.item_4}) {
                tiles += row.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
            }
            // Each row reads "title:visible tiles", with an empty title on a continued row.
            rows.add((title.getVisibility() == View.VISIBLE ? title.getText() : "") + ":" + tiles);
        }
        assertEquals(Arrays.asList("M:4", ":1", "P:1", "#:1"), rows);
    }

    @Test
    public void aTapOnATileStartsItsAppAndCloses() {
        AllAppsActivity activity = open("Maps");
        IndexListView list = activity.findViewById(R.id.all_apps_listview);

        list.getChildAt(0).findViewById(R.id.item_1).findViewById(R.id.tile_icon).performClick();

        assertEquals(new ComponentName("com.example.maps", "com.example.maps.Main"),
                shadowOf(activity).getNextStartedActivity().getComponent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void touchingTheIndexJumpsToTheSection() {
        AllAppsActivity activity = open("Alarm", "Books", "Chess", "Docs", "Echo", "Files", "Games", "Hangman",
                "Mail", "Notes", "Phone", "2048");
        IndexListView list = activity.findViewById(R.id.all_apps_listview);
        // The index strip splits the list's height into 27 cells: A to Z, then "#".
        float cell = list.getHeight() / 27f;

        // "#" is the last label and its row ends the list; "K" has no apps and goes to the
        // nearest section above it, "H".
        touch(list, 26 * cell + cell / 2);
        // Twelve apps with distinct first letters make twelve one-row sections, at positions 0 to
        // 11.
        assertEquals(11, list.getLastVisiblePosition());
        // Cell 10 is "K".
        touch(list, 10 * cell + cell / 2);
        assertEquals("H", section(list));
        touch(list, cell / 2);
        assertEquals("A", section(list));
    }

    /**
     * Installs the apps, opens the home screen, taps the all-apps tile and opens what it starts.
     */
    private static AllAppsActivity open(String... labels) {
        for (String label : labels) {
            // Packages take the label in lower case, as in "com.example.maps".
            String pkg = "com.example." + label.toLowerCase();
            LauncherHost.installApp(pkg, pkg + ".Main", label);
        }
        LauncherActivity home = TileClickTest.openHome();
        TileClickTest.tap(home, AllAppsTile.class);
        Intent intent = shadowOf(home).getNextStartedActivity();
        AllAppsActivity activity = Robolectric.buildActivity(AllAppsActivity.class, intent).setup().get();
        LauncherHost.settle();
        return activity;
    }

    private static String section(IndexListView list) {
        return ((SectionAdapter) list.getAdapter()).getRowTitle(list.getFirstVisiblePosition());
    }

    /**
     * Touches the index strip at the right edge at height y and lifts, then lets the list lay out.
     */
    private static void touch(IndexListView list, float y) {
        long time = SystemClock.uptimeMillis();
        // Five pixels in from the right edge, on the index strip.
        float x = list.getWidth() - 5;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0));
        LauncherHost.settle();
    }
}
