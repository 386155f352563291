package net.brivilin.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.time.Duration;

import net.brivilin.launcher.icons.ThreadHelper;
import net.brivilin.launcher.services.AppInfoService_;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the part of the device for tests and the start command: installs apps, runs the
 * services the launcher starts, and lets the main and background loopers settle.
 */
public final class LauncherHost {
    private LauncherHost() {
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
        ActivityInfo activity = new ActivityInfo();
        activity.name = className;
        activity.packageName = packageName;
        activity.applicationInfo = application;
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = 1;
        info.versionName = "1.0";
        info.applicationInfo = application;
        shadowOf(app().getPackageManager()).installPackage(info);
        shadowOf(app().getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(new ComponentName(packageName, className), filter);
    }

    /**
     * Runs each AppInfoService_ intent the launcher has started, then lets the loopers settle.
     */
    public static void runServices() {
        Intent intent;
        while ((intent = nextService()) != null) {
            Robolectric.buildIntentService(AppInfoService_.class, intent).create().handleIntent().destroy();
            settle();
        }
        settle();
    }

    private static Intent nextService() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (AppInfoService_.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Runs what the main looper has due in the next seconds and what the background thread has
     * queued, twice, so work handed between them lands.
     */
    public static void settle() {
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            shadowOf(ThreadHelper.getAssetCache().getValue().getLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
