/*
 * Runs a full scan of installed apps. load stores the app's own package name and package manager,
 * builds an AppPackage for every installed package except its own, then finds every MAIN/LAUNCHER
 * activity and groups the resulting entrances by package name. Both results go to a
 * PackageUpdater, which applies them to the store. application, resolver and store are filled by
 * SharedAppLoader.init, and load depends on them being set first.
 */
package net.brivilin.launcher.models;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.google.common.collect.Multimap;
import com.google.common.collect.ArrayListMultimap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.brivilin.launcher.ZenApplication;
import net.brivilin.launcher.ZenApplication_;
import net.brivilin.launcher.icons.AppRegistry;
import net.brivilin.launcher.models.sync.PackageUpdater;
import net.brivilin.shared.error.ErrorReporter;

public class AppLoader {

    /**
     * One shared query intent, used to list the launchable activities of every package at once.
     */
    public static final Intent  LAUNCHER_INTENT =
            new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    protected ZenApplication  application;
    private static com.noveogroup.android.log.Logger logger = com.noveogroup.android.log.LoggerManager.getLogger(AppLoader.class);

    private PackageManager packageManager;
    private String ownPackageName;
    AppRegistry resolver;
    protected AppManager store;

    static public AppLoader getInstance() {
        return SharedAppLoader.obtain(ZenApplication_.getInstance());
    }

    protected AppLoader() {}

    protected void onInit() {}

    /**
     * Packages are scanned before entrances because scanEntrances drops any activity whose package
     * is missing from the package map. removeUnavailable is passed to PackageUpdater without being
     * changed.
     */
    public void load(boolean removeUnavailable) {

        // Set on every load; both scan methods read these fields.
        ownPackageName  = application.getPackageName();
        packageManager  = application.getPackageManager();

        final Map<String, AppPackage> allPackages = scanPackages();
        final Multimap<String, AppEntrance> allEntrances = scanEntrances(allPackages);

        final PackageUpdater updater = new PackageUpdater(removeUnavailable, allPackages, allEntrances);
        updater.update(store);
    }

    private Map<String, AppPackage> scanPackages() {

        final List<PackageInfo> allPackages = packageManager.getInstalledPackages(0);
        final Map<String, AppPackage> appPackages = new HashMap<>();

        for(final PackageInfo info : allPackages) {
            // The app's own package is skipped here and again in scanEntrances, so it never lists
            // itself.
            if (info.packageName.equals(ownPackageName)) {
                continue;
            }

            final AppPackage appPackage = AppPackage.fromPackageInfo(application, info);
            // Keyed by package name, which is also the key the entrance multimap uses.
            appPackages.put(appPackage.getPackageName(), appPackage);
        }

        return appPackages;
    }

    private Multimap<String, AppEntrance> scanEntrances(Map<String, AppPackage> appPackages) {

        final List<ResolveInfo> launchableList =
                packageManager.queryIntentActivities(LAUNCHER_INTENT, PackageManager.GET_ACTIVITIES);

        // ArrayListMultimap keeps several entrances under one package name, in the order the query
        // returned them.
        final Multimap<String, AppEntrance> entrances = ArrayListMultimap.create();

        for (final ResolveInfo info : launchableList) {
            String activityName = info.activityInfo.name;
            String packageName  = info.activityInfo.packageName;

            //skip our own package
            if(packageName.equals(ownPackageName)) {
                continue;
            }

            AppPackage appPackage = appPackages.get(packageName);
            // An activity with no matching package is logged and reported, and the scan then
            // continues with the next activity instead of failing.
            if (appPackage == null) {
                logger.e("Not matching appPackage %s for AppEntrance: %s", packageName, activityName);
                ErrorReporter.logError(new RuntimeException(
                        String.format("Not matching appPackage %s for AppEntrance: %s", packageName, activityName)));

                continue;
            }

            AppEntrance entrance = new AppEntrance(packageName, activityName);
            // The entrance is not yet bound to a package, so setLabel and setIcon write the tiles
            // but post no change events.
            entrance.setLabel(info.loadLabel(packageManager).toString());
            entrance.setIcon(resolver.loadIconFor(info));
            entrances.put(packageName, entrance);
        }

        return entrances;
    }
}
