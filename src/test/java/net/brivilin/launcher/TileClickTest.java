package net.brivilin.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.brivilin.launcher.allapps.AllAppsActivity;
import net.brivilin.launcher.events.Bus;
import net.brivilin.launcher.feedback.FeedbackActivity_;
import net.brivilin.launcher.models.AppManager;
import net.brivilin.launcher.preference.AppPreferences;
import net.brivilin.launcher.report.ReportEvent;
import net.brivilin.launcher.viewmodels.AlarmClockTile;
import net.brivilin.launcher.viewmodels.AllAppsTile;
import net.brivilin.launcher.viewmodels.AppTile;
import net.brivilin.launcher.viewmodels.BrowserTile;
import net.brivilin.launcher.viewmodels.CameraTile;
import net.brivilin.launcher.viewmodels.CategoryFolder;
import net.brivilin.launcher.viewmodels.DialTile;
import net.brivilin.launcher.viewmodels.FeedbackTile;
import net.brivilin.launcher.viewmodels.MoreAppsTile;
import net.brivilin.launcher.viewmodels.SearchTile;
import net.brivilin.launcher.viewmodels.SmsTile;
import net.brivilin.launcher.viewmodels.WallpaperTile;
import net.brivilin.launcher.views.IconTileView;
import net.brivilin.launcher.wallpaper.WallpaperHomeActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * A tap on a tile's view on the home screen reaches the intent that starts what the tile shows,
 * and reports the click.
 */
@RunWith(LauncherTestRunner.class)
public class TileClickTest {

    @Test
    public void appTileStartsItsAppOrToastsWhenItCannot() {
        LauncherHost.installApp("com.android.dialer", "com.android.dialer.DialtactsActivity", "Phone");
        LauncherActivity activity = openHome();
        Reports reports = new Reports();

        tap(activity, AppTile.class);

        assertEquals(new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity"),
                started(activity).getComponent());
        JsonObject event = reports.last("event", "tile.click");
        assertEquals("com.android.dialer", event.getAsJsonObject("tile").get("packageName").getAsString());
        assertEquals("dock", event.getAsJsonObject("container").get("type").getAsString());
        assertEquals(0, event.getAsJsonObject("position").get("x").getAsInt());

        // Once the app is gone, the tap shows a toast and reports an error instead of a click.
        shadowOf(LauncherHost.app().getPackageManager()).removePackage("com.android.dialer");
        shadowOf(LauncherHost.app()).checkActivities(true);
        tap(activity, AppTile.class);

        assertEquals(activity.getString(R.string.app_cannot_be_started), ShadowToast.getTextOfLatestToast());
        assertNotNull(reports.last("type", "error"));
    }

    @Test
    public void dockShortcutsStartTheAppsThatHandleThem() {
        // The dial handler, the camera and the web handler are installed before the home opens, so
        // the tiles find them.
        handler("com.example.phone", new IntentFilter(Intent.ACTION_DIAL));
        LauncherHost.installApp("com.google.android.talk", "com.google.android.talk.SigningInActivity", "Hangouts");
        LauncherHost.installApp("com.mediatek.camera", "com.mediatek.camera.Main", "Camera");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        handler("com.example.web", web);
        LauncherActivity activity = openHome();

        tap(activity, DialTile.class);
        Intent dial = started(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("com.example.phone", dial.getPackage());
        // Hangouts, a known messaging app, goes before the apps that take sms: links.
        tap(activity, SmsTile.class);
        assertEquals(new ComponentName("com.google.android.talk", "com.google.android.talk.SigningInActivity"),
                started(activity).getComponent());
        // A camera from the known list goes before the capture intent.
        tap(activity, CameraTile.class);
        Intent camera = started(activity);
        // A known camera is started by its launcher entry, not by a capture intent.
        assertEquals(Intent.CATEGORY_LAUNCHER, camera.getCategories().iterator().next());
        assertEquals("com.mediatek.camera", camera.getPackage());
        tap(activity, BrowserTile.class);
        Intent browser = started(activity);
        // The browser tile sends a bare "http:" URI, pinned to the app that handles it.
        assertEquals("http:", browser.getDataString());
        assertEquals("com.example.web", browser.getPackage());
    }

    @Test
    public void homeTilesOpenWhatTheyShow() {
        IntentFilter sms = new IntentFilter(Intent.ACTION_VIEW);
        sms.addDataScheme("sms");
        handler("com.example.sms", sms);
        LauncherActivity activity = openHome();
        Reports reports = new Reports();

        // An app that takes sms: links is started at its launcher entry.
        tap(activity, SmsTile.class);
        assertEquals(new ComponentName("com.example.sms", "com.example.sms.Main"), started(activity).getComponent());

        tap(activity, AlarmClockTile.class);
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, started(activity).getAction());
        tap(activity, AllAppsTile.class);
        assertEquals(AllAppsActivity.class.getName(), started(activity).getComponent().getClassName());
        tap(activity, FeedbackTile.class);
        assertEquals(FeedbackActivity_.class.getName(), started(activity).getComponent().getClassName());
        // With no global search activity, search falls back to a web search.
        tap(activity, SearchTile.class);
        assertEquals(Intent.ACTION_WEB_SEARCH, started(activity).getAction());
        // The wallpaper tile's first launch clears its first-show flag.
        tap(activity, WallpaperTile.class);
        assertEquals(WallpaperHomeActivity_.class.getName(), started(activity).getComponent().getClassName());
        assertFalse(new AppPreferences(activity).isFirstShowWallPaper().get());

        // With no camera installed the camera tile starts nothing, but the click is reported.
        tap(activity, CameraTile.class);
        // Only the sms handler is installed in this test, so no camera is found and nothing is
        // started.
        assertNull(started(activity));
        assertEquals("camera", reports.last("event", "tile.click").getAsJsonObject("tile").get("feature").getAsString());

        // The drawer's more-apps tile searches the store for its category.
        new MoreAppsTile(new CategoryFolder(AppManager.getInstance().getCategory("games"))).onTileClick(activity);
        // The store search for "games" uses the query "game".
        assertEquals("market://search?q=game&c=apps", started(activity).getDataString());
        // A category the store has no name for falls back to the store app, and there is none.
        new MoreAppsTile(new CategoryFolder(AppManager.getInstance().getCategory("others"))).onTileClick(activity);
        // No store app is installed in this test, so the fallback fails with a toast.
        assertEquals(activity.getString(R.string.more_app_activate_fail), ShadowToast.getTextOfLatestToast());
    }

    static LauncherActivity openHome() {
        // The services run first, so the activity loads a model that is already built.
        LauncherHost.runServices();
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity_.class).setup().get();
        LauncherHost.settle();
        // The first start also opens the welcome screen over the home screen.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /**
     * Taps the view of the first tile of the given class: an icon tile takes taps on its icon.
     */
    static void tap(LauncherActivity activity, Class<?> tileClass) {
        // The view is null when no tile of that class is shown, and the click then throws a
        // NullPointerException.
        View view = view(activity, tileClass);
        if (view instanceof IconTileView) {
            view = view.findViewById(R.id.tile_icon);
        }
        view.performClick();
        // Settle lets the click's work and its report land before the checks.
        LauncherHost.settle();
    }

    static View view(LauncherActivity activity, Class<?> tileClass) {
        return find(activity.getWindow().getDecorView(), tileClass);
    }

    /**
     * Depth-first, in child order: the first view whose tag is a tile of the class wins.
     */
    private static View find(View view, Class<?> tileClass) {
        if (tileClass.isInstance(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), tileClass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent started(LauncherActivity activity) {
        // Each call consumes one started intent and returns null when none is left, so each tap
        // needs its own call, in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Installs an app whose launcher activity also takes the filter's intents.
     */
    private static void handler(String pkg, IntentFilter filter) {
        LauncherHost.installApp(pkg, pkg + ".Main", pkg);
        // Intents started through startActivity carry the default category, so a filter without it
        // would not match them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(LauncherHost.app().getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, pkg + ".Main"), filter);
    }

    /**
     * The analytics events published on the bus.
     */
    public static class Reports {
        final List<JsonObject> events = new ArrayList<>();

        Reports() {
            // It collects from creation on; reports published before that are not kept.
            Bus.registerSubscriber(this);
        }

        public void onEvent(ReportEvent event) {
            events.add(event.report.getAsJsonObject());
        }

        /**
         * The last report whose key holds the value; a report of another kind, such as the
         * heartbeat, may come while a step settles.
         */
        JsonObject last(String key, String value) {
            // The search runs from the newest report back.
            for (int i = events.size() - 1; i >= 0; i--) {
                // has() is checked first, because get() returns null for an absent key.
                if (events.get(i).has(key) && value.equals(events.get(i).get(key).getAsString())) {
                    return events.get(i);
                }
            }
            return null;
        }
    }
}
