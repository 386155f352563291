/*
 * Groups static checks on installed packages, usage-stats permission and device model with two
 * cached screen metrics. getScreenScale builds on getScreenSize, and both keep their first result
 * in static fields, so later calls return that first value whatever context they are given. The
 * package and permission helpers swallow any exception and answer null or false instead.
 */
package com.brilano.common.util;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Some util functions for system info
 */
public class SystemUtils {

    // true for non-system applications and for updated system applications
    public static boolean isNonSystemApp(ApplicationInfo appInfo) {
        // The updated-system flag is tested first, so an updated system app counts as non-system
        // even though FLAG_SYSTEM is still set.
        return ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
                || (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0);
    }

    /**
     * Resolves every activity that answers a MAIN/HOME intent and returns their package names in
     * resolver order, keeping duplicates when one package has several home activities. It returns
     * null, not an empty list, for a null context, a missing PackageManager, no matches or any
     * exception.
     */
    public static List<String> getHomeLauncherPackages(Context context) {
        if (context == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return null;
        }

        try {
            Intent homeLaunchIntent = new Intent(Intent.ACTION_MAIN);
            homeLaunchIntent.addCategory(Intent.CATEGORY_HOME);
            List<ResolveInfo> homeActivities = pm.queryIntentActivities(homeLaunchIntent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (homeActivities != null && homeActivities.size() > 0) {
                List<String> packageNames = new ArrayList<String>();
                for (ResolveInfo ri : homeActivities) {
                    if (ri != null) {
                        ActivityInfo activityInfo = ri.activityInfo;
                        if (activityInfo != null) {
                            packageNames.add(activityInfo.packageName);
                        }
                    }
                }
                return packageNames;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Reads this app's own uid from PackageManager, then asks AppOpsManager whether the
     * usage-stats op is MODE_ALLOWED for that uid and package. Any other mode, including the
     * default mode, and any exception yield false.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean hasUsageStatsAccess(Context context) {
        boolean withAccess = false;

        if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    ApplicationInfo applicationInfo = pm.getApplicationInfo(
                            context.getPackageName(), 0);
                    if (applicationInfo != null) {
                        AppOpsManager appOpsManager = (AppOpsManager) context
                                .getSystemService(Context.APP_OPS_SERVICE);
                        if (appOpsManager != null) {
                            int mode = appOpsManager.checkOpNoThrow(
                                    AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid,
                                    applicationInfo.packageName);
                            withAccess = (mode == AppOpsManager.MODE_ALLOWED);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return withAccess;
    }

    /**
     * Requires the manufacturer to equal samsung, ignoring case, and the model to contain one of
     * three prefixes; contains is a substring test, so a prefix may appear anywhere in the model
     * string.
     */
    public static boolean isSamsungDevice() {
        return Build.MANUFACTURER.equalsIgnoreCase("samsung") &&
                (Build.MODEL.contains("SM-N9") ||
                        Build.MODEL.contains("SM-G9") ||
                        Build.MODEL.contains("GT-I95"));
    }

    /**
     * Filled on the first getScreenSize call and never refreshed afterwards.
     */
    private static Point cachedScreenSize = null;

    /**
     * Synchronized so only the first caller creates and fills the Point. Every caller then gets
     * that same mutable instance, so a change to its x or y is seen by all later callers.
     */
    public static synchronized Point getScreenSize(Context context) {
        if (cachedScreenSize == null) {
            cachedScreenSize = new Point();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getSize(cachedScreenSize);
        }
        return cachedScreenSize;
    }

    private static float cachedScreenScale = 0f;

    /**
     * Get screen scale. 1 means 1920 x 1080, 0.5 means 960 x 540
     */
    public static synchronized float getScreenScale(Context context) {
        // Divides the shorter side by 1080, so orientation does not matter: 1080 x 1920 gives 1.0
        // and 720 x 1280 gives 720 / 1080 ≈ 0.667. The nested call takes the same class lock,
        // which is reentrant.
        if (cachedScreenScale <= 0f) {
            Point size = getScreenSize(context);
            cachedScreenScale = Math.min(size.x, size.y) / 1080f;
        }
        return cachedScreenScale;
    }
}
