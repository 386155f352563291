/*
 * Drives EasySwipe end to end under the launcher's test runner: startService sends the boot
 * broadcast, picks FloatWindowService's intent out of the started services and creates the
 * service, and helpers then send raw touches to the trigger strip or the menu window and settle
 * the main looper. Apps are installed with usage stats stamped some seconds back, which the
 * service's poll stores through PackageItemDao. All helpers read the static state of
 * FloatWindowManager (mainView, mainViewShown, triggersAttached), so openMenu, fan, tool and tap
 * only work after startService has built the menu.
 */
package com.brilano.easyswipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.usage.UsageStatsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilano.common.util.HandSide;
import com.brilano.common.util.rate.AppRater;
import com.brilano.easyswipe.database.PackageItem;
import com.brilano.easyswipe.database.PackageItemDao;
import com.brilano.easyswipe.floatwindow.EmptyActivity;
import com.brilano.easyswipe.floatwindow.FlashlightActivity;
import com.brilano.easyswipe.floatwindow.FloatWindowMainView;
import com.brilano.easyswipe.floatwindow.FloatWindowManager;
import com.brilano.easyswipe.floatwindow.FloatWindowRingView;
import com.brilano.easyswipe.floatwindow.FloatWindowTriggerView;
import com.brilano.easyswipe.floatwindow.OpsActivity;
import com.brilano.easyswipe.service.FloatWindowService;
import com.brilano.easyswipe.ui.ArcIndicatorView;
import com.brilano.easyswipe.ui.RingLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.brivilin.launcher.LauncherHost;
import net.brivilin.launcher.LauncherTestRunner;
import net.brivilin.launcher.preference.AplusSettingActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * EasySwipe from its start: the manifest receiver's broadcast starts FloatWindowService, which
 * builds the ring menu; a swipe on a trigger strip (attached through FloatWindowManager, as the
 * service does only below API 21) opens it.
 */
@RunWith(LauncherTestRunner.class)
public class EasySwipeTest {
    /**
     * Application context from LauncherHost, set again before each test; used for system services,
     * broadcasts, settings and preferences.
     */
    private Context app;

    @Before
    public void setUp() {
        // The fans reload through AsyncTasks: run them on the main looper so settle() lands them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = LauncherHost.app();
    }

    @Test
    public void bootBroadcastStartsTheServiceThatAddsTheMenuWindowAndPollsRecentApps() {
        // Installed before the service starts, so its first poll already sees the app.
        install("com.example.mail", "Mail", 1);
        startService();

        // Right after start, the only window is the ring view, added but kept invisible until a
        // swipe.
        List<View> windows = windows();
        assertEquals(1, windows.size());
        assertTrue(windows.get(0) instanceof FloatWindowRingView);
        assertEquals(View.INVISIBLE, windows.get(0).getVisibility());

        // Moves the looper clock 60 s so the poll has run by the time the store is read.
        idle(60);
        List<PackageItem> stored = new PackageItemDao(app).getEnabledItems();
        assertEquals(1, stored.size());
        assertEquals("com.example.mail", stored.get(0).packageName);
    }

    @Test
    public void screenOffStopsThePollAndScreenOnResumesItWithTheServiceScheduledToRestart() {
        // The controller is kept so the service can be destroyed later in the test.
        ServiceController<FloatWindowService> service = startService();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Screen-off comes before the install: the 60 s idle then stores nothing and leaves no
        // alarm scheduled.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        install("com.example.mail", "Mail", 1);
        idle(60);
        assertEquals(0, new PackageItemDao(app).getEnabledItems().size());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(60);
        assertEquals(1, new PackageItemDao(app).getEnabledItems().size());
        // After screen-on, the next alarm's PendingIntent targets FloatWindowService, so the
        // system would restart it.
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(FloatWindowService.class.getName(), restart.getComponent().getClassName());

        // A stopped service polls no more.
        service.destroy();
        // Installed after destroy: the count staying at 1 shows that no poll ran.
        install("com.example.game", "Game", 1);
        idle(60);
        assertEquals(1, new PackageItemDao(app).getEnabledItems().size());
    }

    @Test
    public void anAppWithAnAdaptiveIconIsListedToo() {
        LauncherHost.installApp("com.example.maps", "com.example.maps.Main", "Maps");
        // The adaptive icon's foreground is a 108 × 108 gradient over a white background.
        GradientDrawable foreground = new GradientDrawable();
        foreground.setSize(108, 108);
        shadowOf(app.getPackageManager()).setUnbadgedApplicationIcon("com.example.maps",
                new AdaptiveIconDrawable(new ColorDrawable(Color.WHITE), foreground));
        useApp("com.example.maps", 1);
        startService();
        idle(60);
        List<PackageItem> stored = new PackageItemDao(app).getEnabledItems();
        assertEquals(1, stored.size());
        assertEquals("com.example.maps", stored.get(0).packageName);
    }

    @Test
    public void swipeOnATriggerStripOpensTheRingAndATapOnARecentAppLaunchesIt() {
        // Mail was used 2 s ago and Game 1 s ago, so Recent lists Game first; the launcher's 3
        // s-old use is left out.
        install("com.example.mail", "Mail", 2);
        install("com.example.game", "Game", 1);
        // The launcher itself is used too, but never listed as a recent app.
        useApp(app.getPackageName(), 3);
        startService();
        FloatWindowManager.addTriggerViews();

        // A move outward on the left strip does nothing; inward and up opens the ring there.
        swipe(-20);
        assertFalse(FloatWindowManager.mainViewShown);
        swipe(20);
        assertTrue(FloatWindowManager.mainViewShown);
        // While the ring shows, it is the only window: the strips were taken away.
        assertEquals(1, windows().size());
        assertEquals(View.VISIBLE, FloatWindowManager.mainView.getVisibility());

        // fan(0) is Recent, fan(2) the Toolbox with its nine tiles in seed order.
        assertEquals(List.of("Game", "Mail"), titles(fan(0)));
        assertEquals(List.of("Wi-Fi", "Data", "Bluetooth", "Flashlight", "Booster", "Brightness", "Sound",
                "Camera", "Settings"), titles(fan(2)));

        // Child 1 of Recent is Mail; the launch closes the menu, and the count of 5 is the ring
        // window plus four more from the triggers coming back.
        tap(fan(0).getChildAt(1));
        Intent launched = shadowOf(LauncherHost.app()).getNextStartedActivity();
        assertEquals("com.example.mail", launched.getComponent().getPackageName());
        assertFalse(FloatWindowManager.mainViewShown);
        assertEquals(5, windows().size());
    }

    @Test
    public void favouritesListTheMostUsedAppsFirstAndATapOrADragSwitchesFans() {
        install("com.example.mail", "Mail", 2);
        startService();
        idle(60);
        // The next poll sees a new list and counts a use for each app in it; a third sees the
        // same list and stores nothing.
        install("com.example.game", "Game", 3);
        // Game's use is stamped after the first 60 s idle, so though 3 s old it is newer than
        // Mail's.
        idle(120);
        // The items come back highest count first; Favourites below shows Mail ahead, so the 3 is
        // Mail's.
        List<PackageItem> stored = new PackageItemDao(app).getEnabledItems();
        assertEquals(3, stored.get(0).useCount);
        assertEquals(2, stored.get(1).useCount);

        // Both app fans were built before the game was used; opening the menu reloads them:
        // Recent by last use, Favourites by count.
        openMenu();
        assertEquals(List.of("Game", "Mail"), titles(fan(0)));
        RingLayout ring = FloatWindowManager.mainView.getRingLayout();
        // Index 1 is the Favourites sector of the inner ring.
        tapInnerRing(ring, 1);
        assertTrue(fan(1).isSelected());
        assertEquals(List.of("Mail", "Game"), titles(fan(1)));

        // Favourites' child 0 is Mail, the most used app.
        tap(fan(1).getChildAt(0));
        assertEquals("com.example.mail", shadowOf(LauncherHost.app()).getNextStartedActivity().getComponent().getPackageName());

        // A drag across a third of the width turns the ring one fan on; a short one snaps back.
        openMenu();
        // A negative dx moves left; the selection goes from fan 1 to fan 2.
        drag(ring, -ring.getWidth() / 3f);
        assertTrue(fan(2).isSelected());
        // A 20 px drag is too short to turn, so fan 2 stays selected.
        drag(ring, -20);
        assertTrue(fan(2).isSelected());
    }

    @Test
    public void toolboxTogglesWifiBluetoothRingerAndBrightness() {
        startService();
        openMenu();
        tapInnerRing(FloatWindowManager.mainView.getRingLayout(), 2);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The start states are read first, so the test only needs each switch to flip; the ringer
        // is forced to normal so Sound lands on silent.
        boolean wifiOn = wifi.isWifiEnabled();
        boolean bluetoothOn = BluetoothAdapter.getDefaultAdapter().isEnabled();
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

        tap(tool("Wi-Fi"));
        tap(tool("Bluetooth"));
        tap(tool("Sound"));
        tap(tool("Brightness"));
        // Mobile data can't be switched here: the tile goes back to off.
        tap(tool("Data"));

        assertEquals(!wifiOn, wifi.isWifiEnabled());
        assertEquals(!bluetoothOn, BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        // The unset level reads as 127, so the next step is full brightness, on the menu's window too.
        assertEquals(255, Settings.System.getInt(app.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 0));
        // 1f is the window's share of full brightness, 255 / 255.
        assertEquals(1f, ((WindowManager.LayoutParams) FloatWindowManager.mainView.getLayoutParams()).screenBrightness, 0.01f);
        assertTrue(FloatWindowManager.mainViewShown);
        // The Data tile's icon ends on the off drawable after the failed switch.
        ImageView dataIcon = (ImageView) tool("Data").findViewById(ViewIds.item_image);
        assertEquals(DrawableIds.ic_toolbox_item_data_off, shadowOf(dataIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void toolboxBoosterCameraSettingsAndFlashlightStartTheirTargets() {
        startService();
        openMenu();
        tapInnerRing(FloatWindowManager.mainView.getRingLayout(), 2);

        // The launcher is not in front: the booster brings it home, then asks it to boost.
        tap(tool("Booster"));
        Intent home = shadowOf(LauncherHost.app()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(app.getPackageName(), home.getPackage());
        // The boost broadcast follows after a delay, within one second of looper time.
        idle(1);
        assertEquals("aplus.boost", lastBroadcast().getAction());

        // Each tile is reached through a fresh openMenu: the strips are re-added and swiped again.
        openMenu();
        tap(tool("Camera"));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(LauncherHost.app()).getNextStartedActivity().getAction());

        openMenu();
        tap(tool("Settings"));
        assertEquals(AplusSettingActivity_.class.getName(),
                shadowOf(LauncherHost.app()).getNextStartedActivity().getComponent().getClassName());

        // No camera flash here: the tile lights the screen instead, which a tap closes.
        openMenu();
        tap(tool("Flashlight"));
        Intent light = shadowOf(LauncherHost.app()).getNextStartedActivity();
        assertEquals(FlashlightActivity.class.getName(), light.getComponent().getClassName());
        // The started intent is only recorded, so the activity is built from it here; a tap on its
        // root finishes it and leaves the menu closed.
        FlashlightActivity activity = Robolectric.buildActivity(FlashlightActivity.class, light).setup().get();
        activity.findViewById(ViewIds.root_relative_layout).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(FloatWindowManager.mainViewShown);
    }

    @Test
    public void aTapOutsideTheRingOrBackClosesItAndBringsBackTheTriggers() {
        startService();
        openMenu();
        View main = FloatWindowManager.mainView;
        // A point 2 px from the top-right corner, away from the ring at the bottom-left.
        tap(main.getWidth() - 2, 2);
        assertFalse(FloatWindowManager.mainViewShown);
        assertEquals(View.GONE, main.getVisibility());
        assertTrue(FloatWindowManager.triggersAttached);

        openMenu();
        // Back is sent to the menu window as a key-down only.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        LauncherHost.settle();
        assertFalse(FloatWindowManager.mainViewShown);
        assertEquals(5, windows().size());
    }

    @Test
    public void theHelpPagesCloseOnATapAndTheRatingDialogFromSettingsOpensTheStore() {
        OpsActivity ops = Robolectric.buildActivity(OpsActivity.class).setup().get();
        // The help page shows its default view before the tap.
        assertEquals(View.VISIBLE, ops.findViewById(ViewIds.default_view).getVisibility());
        ops.findViewById(ViewIds.root_relative_layout).performClick();
        assertTrue(ops.isFinishing());

        UsageStatsGuideActivity guide = Robolectric.buildActivity(UsageStatsGuideActivity.class).setup().get();
        guide.findViewById(ViewIds.usage_stats_guide).performClick();
        assertTrue(guide.isFinishing());

        AplusSettingActivity_ settings = Robolectric.buildActivity(AplusSettingActivity_.class).setup().get();
        settings.findViewById(net.brivilin.launcher.R.id.rate).performClick();
        AppRater rater = Robolectric.buildActivity(AppRater.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // The rating dialog's content holds a container whose child 1 is the button that opens the
        // store.
        ViewGroup buttons = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        buttons = (ViewGroup) buttons.getChildAt(0);
        buttons.getChildAt(1).performClick();
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(LauncherHost.app()).getNextStartedActivity().getDataString());
        // The choice is kept under "dont_show_again" in the "apprater" preferences.
        assertTrue(app.getSharedPreferences("apprater", Context.MODE_PRIVATE).getBoolean("dont_show_again", false));
        assertTrue(rater.isFinishing());

        // With no store app the choice is kept all the same.
        app.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().clear().commit();
        // With activity checks on, Robolectric throws for an intent that no activity resolves, so
        // the store link cannot open.
        shadowOf(LauncherHost.app()).checkActivities(true);
        rater = Robolectric.buildActivity(AppRater.class).setup().get();
        buttons = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) buttons.getChildAt(0)).getChildAt(1).performClick();
        assertTrue(app.getSharedPreferences("apprater", Context.MODE_PRIVATE).getBoolean("dont_show_again", false));
        assertTrue(rater.isFinishing());
    }

    @Test
    public void theRoundMenuViewBuildsItsRingAndTurnsItsIndicatorToAPickedFan() {
        startService();
        FloatWindowMainView main = new FloatWindowMainView(app);
        main.setRoundMenuSide(HandSide.RIGHT);
        ArcIndicatorView indicator = main.findViewById(ViewIds.fanIndicatorView);
        // On the right-hand side, picking fan 1 turns the arc to -30 once a second of looper time
        // has run the turn.
        indicator.setMenuIndex(1);
        idle(1);
        assertEquals(-30, indicator.getCurrentArc(), 0.01f);
    }

    @Test
    public void emptyActivityTakesTheSystemBrightnessAndGoesHomeOnceNoOverlayShows() throws InterruptedException {
        // 51 of 255 is 0.2, the share the activity's window should take.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        ActivityController<EmptyActivity> controller = Robolectric.buildActivity(EmptyActivity.class).setup();
        EmptyActivity activity = controller.get();
        EmptyActivity.adjustBrightness();
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.01f);

        // The home start is awaited in real time, up to 40 × 50 ms = 2 s, since the looper is not
        // idled here.
        Intent home = null;
        for (int i = 0; i < 40 && home == null; i++) {
            Thread.sleep(50);
            home = shadowOf(activity).getNextStartedActivity();
        }
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        // Once it is closed, a change in automatic mode opens it no more.
        controller.pause().stop().destroy();
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        EmptyActivity.adjustBrightness();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Registers the app with a blank 48 × 48 bitmap icon and stamps its last use.
     */
    private void install(String packageName, String label, long usedSecondsAgo) {
        LauncherHost.installApp(packageName, packageName + ".Main", label);
        shadowOf(app.getPackageManager()).setUnbadgedApplicationIcon(packageName,
                new BitmapDrawable(app.getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
        useApp(packageName, usedSecondsAgo);
    }

    /**
     * Adds a weekly usage record spanning the last 100 s; secondsAgo 2 gives a last use at now −
     * 2000 ms.
     */
    private void useApp(String packageName, long secondsAgo) {
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = Shadow.extract(app.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addUsageStats(UsageStatsManager.INTERVAL_WEEKLY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(packageName).setFirstTimeStamp(now - 100_000).setLastTimeStamp(now)
                .setLastTimeUsed(now - secondsAgo * 1000).build());
    }

    /**
     * The boot broadcast reaches the manifest receiver, and the service it started is created. (The
     * launcher's own first-run load is left unrun: EasySwipe does not need it.)
     */
    private ServiceController<FloatWindowService> startService() {
        // Other services may be started by the same broadcast: the loop skips them, and
        // assertNotNull fails if FloatWindowService's intent never comes.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        LauncherHost.settle();
        Intent service;
        do {
            service = shadowOf(LauncherHost.app()).getNextStartedService();
            assertNotNull(service);
        } while (!FloatWindowService.class.getName().equals(service.getComponent().getClassName()));
        // The started intent is only recorded, so the service is created and given one start
        // command (flags 0, start id 1) here.
        ServiceController<FloatWindowService> controller =
                Robolectric.buildService(FloatWindowService.class, service).create().startCommand(0, 1);
        LauncherHost.settle();
        return controller;
    }

    /**
     * Every view added through the window manager, the ring and any trigger strips.
     */
    private static List<View> windows() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(LauncherHost.app().getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    private void openMenu() {
        // The strips are added first: a service started here does not add them itself.
        FloatWindowManager.addTriggerViews();
        swipe(20);
        assertTrue(FloatWindowManager.mainViewShown);
    }

    /**
     * Moves a finger up by 20 px and across by dx on the left edge strip.
     */
    private static void swipe(float dx) {
        // The strip is the trigger whose window x is 0, the left edge; with none, strip stays null
        // and the dispatch throws.
        View strip = null;
        for (View view : windows()) {
            if (view instanceof FloatWindowTriggerView && ((FloatWindowTriggerView) view).getWmLayoutParams().x == 0) {
                strip = view;
            }
        }
        long t = SystemClock.uptimeMillis();
        // Down at (5, 100), a move to (5 + dx, 80) 50 ms later and the lift 10 ms after that:
        // swipe(20) goes 20 px inward and 20 px up.
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 100, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 5 + dx, 80, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 5 + dx, 80, 0));
        LauncherHost.settle();
    }

    private static ViewGroup fan(int index) {
        // The ring holds its background, the indicator, then the Recent, Favourites and Toolbox fans.
        return (ViewGroup) FloatWindowManager.mainView.getRingLayout().getChildAt(2 + index);
    }

    /**
     * Reads each child's item_title text in child order.
     */
    private static List<String> titles(ViewGroup fan) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < fan.getChildCount(); i++) {
            titles.add(((TextView) fan.getChildAt(i).findViewById(ViewIds.item_title)).getText().toString());
        }
        return titles;
    }

    private static View tool(String title) {
        ViewGroup toolbox = fan(2);
        // An unknown title gives index -1, whose child is null, and tap then fails.
        return toolbox.getChildAt(titles(toolbox).indexOf(title));
    }

    private static void tap(View item) {
        // Taps the centre of the item's bounds: left 100 and width 60 give x 130.
        tap(item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
    }

    private static void tap(float x, float y) {
        View main = FloatWindowManager.mainView;
        long t = SystemClock.uptimeMillis();
        // Down then up at the same point 50 ms apart makes a tap, sent to the menu window, not to
        // the item.
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        LauncherHost.settle();
    }

    /**
     * Taps the inner ring, about the bottom-left corner, in the sector of the given fan.
     */
    private static void tapInnerRing(RingLayout ring, int index) {
        // The radius is halfway between the inner ring's two radii, so the point lands inside that
        // band.
        float radius = (ring.getResources().getDimension(DimenResources.ring_radios_in_1)
                + ring.getResources().getDimension(DimenResources.ring_radios_in_2)) / 2;
        // Index 0, 1, 2 give 75°, 45° and 15°, measured from the bottom-left corner.
        double angle = Math.toRadians(75 - 30 * index);
        // With radius 100 and index 1, the tap is at x ≈ 70.7 and y ≈ height − 70.7.
        tap((float) (radius * Math.cos(angle)), (float) (ring.getHeight() - radius * Math.sin(angle)));
    }

    private static void drag(RingLayout ring, float dx) {
        long t = SystemClock.uptimeMillis();
        // The drag runs level at half the ring's height, starting at x 200.
        float y = ring.getHeight() / 2f;
        FloatWindowManager.mainView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y, 0));
        FloatWindowManager.mainView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200 + dx, y, 0));
        FloatWindowManager.mainView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200 + dx, y, 0));
        LauncherHost.settle();
    }

    private static Intent lastBroadcast() {
        // The broadcast sent last; with none recorded, get(-1) throws.
        List<Intent> sent = shadowOf(LauncherHost.app()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    private static void idle(int seconds) {
        // Runs the tasks due within that span of looper time, then lets LauncherHost settle the
        // rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        LauncherHost.settle();
    }
}
