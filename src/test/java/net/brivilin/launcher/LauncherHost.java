package net.brivilin.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.time.Duration;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import de.greenrobot.event.EventBus;

import net.brivilin.launcher.events.Bus;
import net.brivilin.launcher.icons.ThreadHelper;
import net.brivilin.launcher.preference.AppPreferences;
import net.brivilin.launcher.services.AppInfoService_;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the part of the device for tests and the start command: installs apps, runs the
 * services the launcher starts, and lets the main and background loopers settle.
 */
public final class LauncherHost {
    private LauncherHost() {
    }

    /**
     * Points the app's server and crash-report settings at the backend stand-in at this address;
     * LauncherTestRunner calls it once the Application has started. A test that looks at a route's
     * calls starts a backend of its own and points them there.
     */
    static void useBackend(String url) {
        AppPreferences preferences = new AppPreferences(app());
        // Both settings point at the same address.
        preferences.getServerAddress().put(url);
        preferences.getCrashReportAddress().put(url);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Installs a package with one launcher activity.
     */
    public static void installApp(String packageName, String className, String label) {
        ApplicationInfo application = new ApplicationInfo();
        application.packageName = packageName;
        application.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = 1;
        info.versionName = "1.0";
        info.applicationInfo = application;
        shadowOf(app().getPackageManager()).installPackage(info);
        addLauncherActivity(packageName, className, label);
    }

    /**
     * Gives an installed package one more launcher activity.
     */
    public static void addLauncherActivity(String packageName, String className, String label) {
        ActivityInfo activity = new ActivityInfo();
        activity.name = className;
        activity.packageName = packageName;
        // The package must already be installed through installApp; otherwise there is no package
        // info to read here.
        activity.applicationInfo = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(packageName).applicationInfo;
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        shadowOf(app().getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The filter is what a MAIN/LAUNCHER query matches, so the app shows up when the launcher
        // lists apps.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(new ComponentName(packageName, className), filter);
    }

    /**
     * Runs each AppInfoService_ intent the launcher has started, then lets the loopers settle.
     */
    public static void runServices() {
        Intent intent;
        // A service run may start further services, so the loop continues until none are left,
        // settling after each run.
        while ((intent = nextService()) != null) {
            Robolectric.buildIntentService(AppInfoService_.class, intent).create().handleIntent().destroy();
            settle();
        }
        settle();
    }

    private static Intent nextService() {
        Intent intent;
        // Started services of other classes are taken off the queue and dropped.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (AppInfoService_.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Runs what the main looper has due in the next seconds and what the background thread has
     * queued, in steps short enough that the event bus has handed on each event before the clock
     * moves on: an event's DataStore entry is then queued before the flush it set for 1 s later.
     */
    public static void settle() {
        // 40 steps of 100 ms move the main clock 4 s per settle; the background looper is drained
        // at every step.
        for (int i = 0; i < 40; i++) {
            awaitBus();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shadowOf(ThreadHelper.getInstance().getBackgroundHandler().getLooper()).idle();
        }
        awaitBus();
        // This last idle runs what is due now without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the event bus's background thread has handed on every event posted to it (such
     * as the save events DataStore queues); it then idles in its queue's poll or in the pool.
     */
    private static void awaitBus() {
        // Reads the bus's backgroundPoster queue by field name; a renamed field breaks every
        // settle.
        Object posted = ReflectionHelpers.getField(ReflectionHelpers.getField(Bus.getInstance(), "backgroundPoster"), "queue");
        // Waits while a task is queued, the poster's queue has a head, or the bus thread is
        // running or blocked; a waiting thread counts as idle. It polls every 1 ms.
        while (!BUS.getQueue().isEmpty() || ReflectionHelpers.getField(posted, "head") != null
                || busThread != null && EnumSet.of(Thread.State.RUNNABLE, Thread.State.BLOCKED).contains(busThread.getState())) {
            LockSupport.parkNanos(1000000);
        }
    }

    private static volatile Thread busThread;
    /**
     * One thread and an unbounded queue keep events in posting order; the factory records the
     * thread so awaitBus can read its state.
     */
    private static final ThreadPoolExecutor BUS = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), task -> busThread = new Thread(task, "EventBus"));

    /**
     * Ends the process as the device would: its singletons, event bus and receivers go, and
     * ZenLauncher.db and the preferences stay. Then the Application starts again.
     */
    public static void restart() {
        // Pending work finishes before the process ends, so nothing runs against dropped
        // singletons.
        settle();
        // A set, so a receiver registered under several filters is unregistered once.
        Set<BroadcastReceiver> receivers = new HashSet<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app()).getRegisteredReceivers()) {
            receivers.add(wrapper.getBroadcastReceiver());
        }
        for (BroadcastReceiver receiver : receivers) {
            app().unregisterReceiver(receiver);
        }
        dropSingletons();
        app().onCreate();
    }

    static void dropSingletons() {
        // Each class named here must exist under net.brivilin.launcher with a static field named
        // "instance", or this throws.
        String[] holders = {"events.Bus", "database.DatabaseHelper", "db.DatabaseStore",
                "viewmodels.SingletonLauncherModel", "models.AppManagerImpl", "models.SharedAppLoader",
                "AppDataLoaderInstance", "cache.AppAssetCache", "AppRetryScheduler", "AppDialogController",
                "LauncherRoot", "viewmodels.WidgetHostManager"};
        for (String holder : holders) {
            ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(LauncherHost.class.getClassLoader(),
                    "net.brivilin.launcher." + holder), "instance", null);
        }
        // With defaultInstance cleared, the next EventBus.getDefault builds a new bus from
        // DEFAULT_BUILDER, which now runs on BUS for awaitBus to watch.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField(EventBus.class, "DEFAULT_BUILDER"), "executorService", BUS);
        ReflectionHelpers.setStaticField(net.brivilin.shared.job.JobManagerHolder.class, "jobManager", null);
    }

    /**
     * Robolectric keeps static fields from one test to the next; each test starts a new process.
     */
    public static final class FreshProcess implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            // Runs before each test's Application is set up, so no singleton carries over from the
            // previous test.
            dropSingletons();
        }
    }
}
