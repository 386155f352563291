/*
 * Finds which installed activity should open photos, settings or maps and returns it as a
 * ComponentKey, or null when nothing fits. Each public method builds an intent and hands it to a
 * private helper, and most paths go through findActivity, which asks PackageManager for the
 * default handler and falls back to the first match. packageManager stays null until
 * initPackageManager runs, so context must be set and that method called before any resolve call.
 */
package net.brivilin.launcher.viewmodels;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.google.common.collect.Iterables;

import net.brivilin.launcher.analytics.AppEvents;
import net.brivilin.shared.ComponentKey;

import java.util.List;

public class ActivityResolver {
    protected Context context;
    private PackageManager packageManager;
    /**
     * Reads the context field, so a subclass must assign context before calling this.
     */
    protected void initPackageManager() {
        packageManager = context.getPackageManager();
    }
    public ComponentKey resolvePhotosActivity() {
        // On Lollipop and newer, a fixed package and activity is looked up directly and gives null
        // when it is not installed; older versions resolve any handler of an image-directory VIEW
        // intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            return resolveComponent("com.google.android.apps.photos", "com.google.android.apps.photos.home.HomeActivity");
        }
        return resolveIntent(new Intent(Intent.ACTION_VIEW).setType("vnd.android.cursor.dir/image"));
    }

    public ComponentKey resolveSettingsActivity() {
        return resolveIntent(new Intent(Settings.ACTION_SETTINGS));
    }

    public ComponentKey resolveMapsActivity() {
        // Only the package of the geo: handler is used; the result is that package's launcher
        // activity, not the handler activity itself.
        return resolveLauncherOfPackage(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:")));
    }    private ComponentKey resolveIntent(Intent intent) {
        ResolveInfo resolveInfo = findActivity(intent);
        return resolveInfo == null ? null : new ComponentKey(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
    }

    // Resolves the intent, then returns the launcher activity of the package that handles it.
    private ComponentKey resolveLauncherOfPackage(Intent intent) {
        ResolveInfo resolveInfo = findActivity(intent);
        if (resolveInfo == null) {
            return null;
        }
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.setPackage(resolveInfo.activityInfo.applicationInfo.packageName);
        // Takes the first launcher activity of the package, or null when the package declares
        // none.
        ResolveInfo launchInfo = (ResolveInfo) Iterables.getFirst((Iterable) packageManager.queryIntentActivities(launchIntent, 0), (Object) null);
        return launchInfo == null ? null : new ComponentKey(launchInfo.activityInfo.applicationInfo.packageName, launchInfo.activityInfo.name);
    }

    private ComponentKey resolveComponent(String packageName, String className) {
        // An explicit component query returns an empty list when that component is absent, so
        // getFirst yields null.
        ResolveInfo resolveInfo = (ResolveInfo) Iterables.getFirst((Iterable) packageManager.queryIntentActivities(new Intent().setComponent(new ComponentName(packageName, className)), 0), (Object) null);
        return resolveInfo == null ? null : new ComponentKey(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
    }

    private ResolveInfo findActivity(Intent intent) {
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // When nothing or only the system chooser resolves, fall back to the first matching activity.
        if (resolveInfo == null || resolveInfo.activityInfo.name.toLowerCase().contains("resolveractivity")) {
            List<ResolveInfo> matches = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (matches != null && !matches.isEmpty()) {
                resolveInfo = matches.get(0);
            }
        }
        // Reports a dock error carrying the intent's text whenever neither the default resolution
        // nor the fallback query found an activity.
        if (resolveInfo == null) {
            AppEvents.reportDockError(intent.toString());
        }
        return resolveInfo;
    }
}
