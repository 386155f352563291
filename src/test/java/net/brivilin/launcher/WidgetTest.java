/*
 * Checks app-widget handling on the home screen with one weather provider registered in the
 * AppWidgetManager shadow. pick() plays the system picker: it sets the id the host allocates next,
 * calls pickWidget, binds that id to the provider and returns RESULT_OK, and it leaves any
 * configure step to the caller. Tests then count widget tiles in LauncherModel, find the
 * WidgetView placed on a pager page, and repeat the checks after LauncherHost.restart. The
 * controller and activity fields are set again after each restart or recreate, so later lookups
 * use the newest activity.
 */
package net.brivilin.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.viewmodels.LauncherModel;
import net.brivilin.launcher.viewmodels.Tile;
import net.brivilin.launcher.viewmodels.WidgetHostManager;
import net.brivilin.launcher.viewmodels.WidgetTile;
import net.brivilin.launcher.views.widget.WidgetView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * App widgets: picked through the system picker (and configured when the provider asks), shown
 * on the page in view, saved with the layout and shown again after a restart.
 */
@RunWith(LauncherTestRunner.class)
public class WidgetTest {
    /**
     * One package serves as the installed app, the widget provider and the subject of the package
     * broadcasts.
     */
    private static final String WEATHER = "com.example.weather";
    /**
     * Registered in start(); one test sets configure on this same object after it is registered.
     */
    private final AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
    private ActivityController<LauncherActivity_> controller;
    private LauncherActivity activity;
    /**
     * pick() pre-increments this, so the ids handed out run 41, 42, and so on, a different id for
     * each pick in a test.
     */
    private int lastId = 40;

    @Before
    public void start() {
        // Installed as an app so the package exists for the later deletion and package broadcasts.
        LauncherHost.installApp(WEATHER, WEATHER + ".Main", "Weather");
        provider.provider = new ComponentName(WEATHER, WEATHER + ".Widget");
        provider.minWidth = 1;
        provider.minHeight = 1;
        shadowOf(AppWidgetManager.getInstance(LauncherHost.app())).addInstalledProvider(provider);
        LauncherHost.runServices();
        open();
    }

    private void open() {
        controller = Robolectric.buildActivity(LauncherActivity_.class).setup();
        activity = controller.get();
        LauncherHost.settle();
    }

    @Test
    public void aPickedWidgetShowsOnThePageInViewAndAgainAfterARestart() {
        ((ViewPager) activity.findViewById(R.id.desktop_pager)).setCurrentItem(1);
        LauncherHost.settle();
        // Picked after the pager moves to page 1, so the widget is expected on the page in view
        // and not on the first page.
        int id = pick();
        LauncherHost.settle();

        assertShownOnPage(1, id);

        // A new activity is opened after the restart, so the second check runs against new views
        // and the model as reloaded.
        LauncherHost.restart();
        LauncherHost.runServices();
        open();
        assertShownOnPage(1, id);
        // The host gets the widgets' updates while the home screen is started, and no longer.
        assertTrue(shadowOf(host()).isListening());
        // controller.stop() takes the activity to stopped; from then on the host must not be
        // listening.
        controller.stop();
        assertFalse(shadowOf(host()).isListening());
    }

    @Test
    public void aWidgetPickedOnANewHomeScreenIsShownThere() {
        // The home screen is made again, as when the screen turns.
        controller.recreate();
        // recreate() makes a new activity instance, so the field is read again; assertShownOnPage
        // then checks the widget's context is this new one.
        activity = controller.get();
        LauncherHost.settle();
        ((ViewPager) activity.findViewById(R.id.desktop_pager)).setCurrentItem(1);
        LauncherHost.settle();
        int id = pick();
        LauncherHost.settle();
        assertShownOnPage(1, id);
    }

    @Test
    public void aProviderWithAConfigureActivityIsAddedOnlyOnceConfiguredAndACancelledPickAddsNothing() {
        // Set on the provider registered in start(), the one that pick() binds the id to.
        provider.configure = new ComponentName(WEATHER, WEATHER + ".Configure");
        int id = pick();
        // The configure activity is started for a result, with the configure component and the
        // picked id.
        ShadowActivity.IntentForResult configure = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, configure.intent.getAction());
        assertEquals(provider.configure, configure.intent.getComponent());
        assertEquals(id, configure.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        // No tile exists while configuration is pending.
        assertEquals(0, widgetTiles());

        // RESULT_OK with the id is what adds the tile.
        shadowOf(activity).receiveResult(configure.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        LauncherHost.settle();
        assertEquals(1, widgetTiles());

        // A second pick through the same manager; cancelling it must neither add a tile nor drop
        // the first one.
        WidgetHostManager.peekInstance().pickWidget();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker intent is passed back as the result data, so the id extra the manager put on
        // it comes back with the cancel.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, picker);
        LauncherHost.settle();
        assertEquals(1, widgetTiles());
    }

    @Test
    public void withNoHomeScreenAChangedAppKeepsItsWidgetAndARemovedAppLosesIt() {
        pick();
        // The next start reloads the layout; no home screen is open after it.
        LauncherHost.restart();
        LauncherHost.runServices();
        // The model holds the widget tile after restart and services even though no activity
        // exists.
        assertEquals(1, widgetTiles());

        broadcast(Intent.ACTION_PACKAGE_CHANGED);
        assertEquals(1, widgetTiles());

        // The package is deleted from the PackageManager shadow before the removed broadcast, so
        // the app is gone when the broadcast is handled.
        shadowOf(LauncherHost.app().getPackageManager()).deletePackage(WEATHER);
        broadcast(Intent.ACTION_PACKAGE_REMOVED);
        assertEquals(0, widgetTiles());
        // Both the tile row and the widget info row must be deleted, not just the tile in memory.
        assertTrue(DataStore.getInstance().getWidgetTileDao().queryForAll().isEmpty());
        assertTrue(DataStore.getInstance().getWidgetInfoDao().queryForAll().isEmpty());
    }

    /**
     * Sends the action with a package: URI for WEATHER, then runs services, because callers read
     * the tile count right after.
     */
    private static void broadcast(String action) {
        LauncherHost.app().sendBroadcast(new Intent(action, Uri.fromParts("package", WEATHER, null)));
        LauncherHost.runServices();
    }

    /**
     * Counts WidgetTile instances across all of the model's tiles; zero when there are none.
     */
    private int widgetTiles() {
        int count = 0;
        for (Tile tile : LauncherModel.getInstance().collectTiles()) {
            if (tile instanceof WidgetTile) {
                count++;
            }
        }
        return count;
    }

    private AppWidgetHost host() {
        // Reads the private widgetHost field by reflection; peekInstance() must already hold a
        // manager when this is called.
        return ReflectionHelpers.getField(WidgetHostManager.peekInstance(), "widgetHost");
    }

    private int pick() {
        // Sets the id that the host shadow allocates next.
        shadowOf(host()).setAppWidgetIdToAllocate(++lastId);
        WidgetHostManager.peekInstance().pickWidget();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, picker.intent.getAction());
        int id = picker.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // Binds the id in the manager shadow, as the system does once a provider is chosen in the
        // picker.
        shadowOf(AppWidgetManager.getInstance(activity)).bindAppWidgetId(id, provider.provider);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        return id;
    }

    /**
     * Goes from the pager's child at index through two first children to reach the cell layout,
     * and keeps the last WidgetView found there; if none is found, shown stays null and reading
     * its tag fails.
     */
    private void assertShownOnPage(int index, int id) {
        ViewGroup pager = activity.findViewById(R.id.desktop_pager);
        ViewGroup cells = (ViewGroup) ((ViewGroup) ((ViewGroup) pager.getChildAt(index)).getChildAt(0)).getChildAt(0);
        WidgetView shown = null;
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (cells.getChildAt(i) instanceof WidgetView) {
                shown = (WidgetView) cells.getChildAt(i);
            }
        }
        Tile tile = (Tile) shown.getTag();
        // The widget must belong to the current activity, to the model's screen at that index, and
        // must wrap a host view with the picked id.
        assertSame(activity, shown.getContext());
        assertSame(LauncherModel.getInstance().getScreens().get(index), tile.getOwner());
        assertEquals(id, ((AppWidgetHostView) shown.getChildAt(0)).getAppWidgetId());
    }
}
