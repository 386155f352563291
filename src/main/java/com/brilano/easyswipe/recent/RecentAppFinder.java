/*
 * Builds a short list of recently used apps, as PackageItem objects, from whichever platform
 * source the device allows. findRecentApps picks recent tasks below Lollipop, usage statistics
 * when SystemUtils reports usage access, and running processes otherwise. Each source skips blank
 * names, this app's own package and home launcher packages, converts the rest and stops at nine
 * items. A failure in the platform query is swallowed, leaving an empty list rather than an
 * exception. The static removeExcludedPackages stands apart and edits a caller's list in place
 * against excludedPackages.
 */
package com.brilano.easyswipe.recent;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.brilano.common.util.SystemUtils;
import com.brilano.easyswipe.database.PackageItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecentAppFinder {

    /**
     * Names compared with exact string equality by removeExcludedPackages; a package name that
     * only starts with one of these is kept.
     */
    public static final String[] excludedPackages = new String[] {
            "com.brilano.easyswipe",
            "com.lazyswipe"
    };

    private Context context;
    /**
     * Fetched once in the constructor and reused by the recent-task and running-process paths.
     */
    private ActivityManager activityManager;

    public RecentAppFinder(Context context) {
        this.context = context;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Removes in place, so the list must support remove; a null list throws on size(). An item
     * whose packageName is null never matches, because equals(null) is false.
     */
    public static void removeExcludedPackages(List<PackageItem> apps) {
        for (int i = 0; i < apps.size(); i++) {
            PackageItem app = apps.get(i);
            for (int j = 0; j < excludedPackages.length; j++) {
                if (excludedPackages[j].equals(app.packageName)) {
                    apps.remove(i);
                    // Stepping back re-checks index i, which now holds the next element. For [a,
                    // com.lazyswipe, com.brilano.easyswipe, b]: index 1 is removed, i returns to
                    // 0, then index 1 now holds com.brilano.easyswipe and is removed too, and b is
                    // kept.
                    i--;
                    // The item is already gone, so matching more names against the shifted index
                    // would test the wrong element.
                    break;
                }
            }
        }
    }

    /**
     * Every branch returns a new, non-null list of at most nine items.
     */
    public List<PackageItem> findRecentApps() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return findRecentTasks();
        } else if (SystemUtils.hasUsageStatsAccess(context)) {
            return findUsageStatsApps();
        } else {
            return findRunningApps();
        }
    }

    private List<PackageItem> findRecentTasks() {
        List<PackageItem> recentApps = new ArrayList<PackageItem>();
        List<ActivityManager.RecentTaskInfo> recentTasks = null;
        try {
            // Integer.MAX_VALUE asks for every task the platform will report, and the system's
            // ordering is kept; if the call throws, the method returns an empty list.
            recentTasks = activityManager.getRecentTasks(Integer.MAX_VALUE, 0);
        } catch (Exception ignored) {
        }

        if (recentTasks != null && recentTasks.size() > 0) {
            // Looked up once per call, and only when there is something to filter.
            String selfPackage = context.getPackageName();
            List<String> launcherPackages = SystemUtils.getHomeLauncherPackages(context);

            for (ActivityManager.RecentTaskInfo taskInfo : recentTasks) {
                Intent baseIntent = taskInfo.baseIntent;
                if (baseIntent == null) {
                    continue;
                }

                ComponentName component = baseIntent.getComponent();
                if (component == null) {
                    continue;
                }

                String packageName = component.getPackageName();
                if (TextUtils.isEmpty(packageName)) {
                    continue;
                }
                if (selfPackage != null && selfPackage.equals(packageName)) {
                    continue;
                }
                if (launcherPackages != null && launcherPackages.contains(packageName)) {
                    continue;
                }

                // A null result is skipped and does not count toward the cap of nine.
                PackageItem item = PackageItem.fromPackage(packageName, context);
                if (item != null) {
                    recentApps.add(item);
                    // Stops at nine accepted items, even if more tasks remain.
                    if (recentApps.size() >= 9) {
                        break;
                    }
                }
            }
        }
        return recentApps;
    }

    /**
     * TargetApi only silences lint; the real guard is the SDK check in findRecentApps.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private List<PackageItem> findUsageStatsApps() {

        List<PackageItem> recentApps = new ArrayList<PackageItem>();
        //Set the date interval
        Calendar calendar = Calendar.getInstance();
        // Moves the start one week back, so the query covers the last seven days up to now.
        calendar.add(Calendar.WEEK_OF_MONTH, -1);

        List<UsageStats> usageStatsList = null;
        try {
            UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            usageStatsList = usage.queryUsageStats(UsageStatsManager.INTERVAL_WEEKLY,
                    calendar.getTimeInMillis(),
                    System.currentTimeMillis());
        } catch (Exception ignored) {
        }

        if (usageStatsList != null && usageStatsList.size() > 0) {
            // Sorts most recently used first: last-used times 300 and 100 give -1, so 300 comes
            // first. Explicit comparisons avoid turning a long difference into an int.
            Collections.sort(usageStatsList, new Comparator<UsageStats>() {
                @Override
                public int compare(UsageStats lhs, UsageStats rhs) {
                    return compareLastTimeUsed(lhs, rhs);
                }

                public int compareLastTimeUsed(UsageStats stats1, UsageStats stats2) {
                    if (stats1.getLastTimeUsed() > stats2.getLastTimeUsed()) {
                        return -1;
                    } else if (stats1.getLastTimeUsed() < stats2.getLastTimeUsed()) {
                        return 1;
                    }
                    return 0;
                }
            });
            String selfPackage = context.getPackageName();
            List<String> launcherPackages = SystemUtils.getHomeLauncherPackages(context);

            for (UsageStats usageStats : usageStatsList) {
                String packageName = usageStats.getPackageName();
                if (TextUtils.isEmpty(packageName)) {
                    continue;
                }
                // Skips the system UI, package installer and core framework packages, which are
                // not apps to relaunch.
                if ("com.android.systemui".equals(packageName)
                        || "com.android.packageinstaller".equals(packageName)
                        || "android".equals(packageName)) {
                    continue;
                }
                if (selfPackage != null && selfPackage.equals(packageName)) {
                    continue;
                }
                if (launcherPackages != null && launcherPackages.contains(packageName)) {
                    continue;
                }

                PackageItem item = PackageItem.fromPackage(packageName, context);
                if (item != null) {
                    recentApps.add(item);
                    if (recentApps.size() >= 9) {
                        break;
                    }
                }
            }
        }

        return recentApps;
    }

    /**
     * Fallback when usage access is missing: process names are compared directly with package
     * names, so the self and launcher filters only match processes named exactly like their
     * package.
     */
    private List<PackageItem> findRunningApps() {
        List<PackageItem> recentApps = new ArrayList<PackageItem>();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = null;
        try {
            runningAppProcessInfos = activityManager.getRunningAppProcesses();
        } catch (Exception ignored) {
        }

        if (runningAppProcessInfos != null && runningAppProcessInfos.size() > 0) {
            String selfPackage = context.getPackageName();
            List<String> launcherPackages = SystemUtils.getHomeLauncherPackages(context);

            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfos) {
                String processName = processInfo.processName;
                if (TextUtils.isEmpty(processName)) {
                    continue;
                }

                // Larger importance values mean less important, so this keeps foreground processes
                // and everything less important, skipping only those ranked above foreground.
                if (processInfo.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    // Three process names are dropped by exact match before the self and launcher
                    // checks.
                    if ("com.samsung.map".equals(processName)) {
                        continue;
                    } else if ("com.baidu.map.location".equals(processName)) {
                        continue;
                    } else if ("com.google.android.gms".equals(processName)) {
                        continue;
                    }

                    if (selfPackage != null && selfPackage.equals(processName)) {
                        continue;
                    }
                    if (launcherPackages != null && launcherPackages.contains(processName)) {
                        continue;
                    }

                    // Built from the process info rather than a package name; a null result is
                    // skipped without counting toward nine.
                    PackageItem item = PackageItem.fromRunningProcess(processInfo, context);
                    if (item != null) {
                        recentApps.add(item);
                        if (recentApps.size() >= 9) {
                            break;
                        }
                    }
                }
            }
        }
        return recentApps;
    }
}
