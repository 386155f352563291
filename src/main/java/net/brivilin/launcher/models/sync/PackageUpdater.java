/*
 * Applies one scan result to the AppManager. Packages new in the scan are added with their
 * entrances, and packages absent from it are hidden or pruned. Packages on both sides are
 * refreshed and, when changed, merged with EntranceMerger and cleared of stale widgets. The whole
 * step runs between resumeTracking and pauseTracking on LauncherModel, on the main thread unless
 * the shared manager is flagged as updating.
 */
package net.brivilin.launcher.models.sync;

import com.google.common.collect.MapDifference;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import net.brivilin.launcher.icons.ThreadHelper;
import net.brivilin.launcher.models.AppEntrance;
import net.brivilin.launcher.models.AppManager;
import net.brivilin.launcher.models.AppPackage;
import net.brivilin.launcher.viewmodels.LauncherModel;

public class PackageUpdater {
    /**
     * When false, a known package that is missing from the scan but is on external storage is
     * hidden instead of pruned.
     */
    private final boolean preserveDisabled;
    private final Map<String, AppPackage> newPackages;
    private final Multimap<String, AppEntrance> entrancesByPackage;

    public PackageUpdater(boolean preserveDisabled,
                          Map<String, AppPackage> newPackages,
                          Multimap<String, AppEntrance> entrancesByPackage) {

        this.preserveDisabled = preserveDisabled;
        this.newPackages = newPackages;
        this.entrancesByPackage = entrancesByPackage;
    }

    public void update(final AppManager manager) {
        // Reads the flag from the shared instance, not from the argument. When it is set, the
        // update runs at once on the calling thread.
        if (AppManager.getInstance().isUpdating()) {
            applyUpdate(manager);
        } else {
            ThreadHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    applyUpdate(manager);
                }
            });
        }
    }

    final void applyUpdate(AppManager manager) {
        LauncherModel.getInstance().resumeTracking();
        MapDifference<String, AppPackage> diff =
                Maps.difference(manager.getPackages(), newPackages);

        addPackages(manager, diff.entriesOnlyOnRight());
        refreshExisting(diff.entriesOnlyOnLeft());
        mergeChanged(manager, diff.entriesInCommon().keySet());
        LauncherModel.getInstance().pauseTracking();
    }

    private void addPackages(AppManager manager, Map<String, AppPackage> addedPackages) {
        for (AppPackage pkg : addedPackages.values()) {
            // A Guava multimap returns an empty collection for an absent key, so a package with no
            // scanned entrances is added with none.
            Collection<AppEntrance> entrances = entrancesByPackage.get(pkg.getPackageName());
            manager.addPackage(pkg);
            pkg.addEntrances(entrances);
        }
    }

    private void refreshExisting(Map<String, AppPackage> existingPackages) {
        for (AppPackage localPkg : existingPackages.values()) {
            // For example, with preserveDisabled false, a package on external storage that the
            // scan missed stays in the map but hidden, while an internal one goes through
            // removeUnavailable.
            if (!preserveDisabled && localPkg.isOnExternalStorage()) {
                localPkg.setVisible(false);
            } else {
                localPkg.removeUnavailable();
            }
        }
    }

    private void mergeChanged(AppManager manager, Set<String> changedKeys) {
        for (String packageName : changedKeys) {
            AppPackage localPkg = manager.getPackage(packageName);
            localPkg.setVisible(true);
            AppPackage newPkg = newPackages.get(packageName);
            localPkg.setOnExternalStorage(newPkg.isOnExternalStorage());
            localPkg.setSystem(newPkg.isSystem());
            // With version code 12 on both sides and 3 scanned and 3 stored entrances, the merge
            // is skipped; 4 scanned entrances or version 13 runs it. Visibility and storage flags
            // are set either way.
            if (localPkg.getVersionCode() == newPkg.getVersionCode() &&
                    entrancesByPackage.get(packageName).size() == localPkg.getEntrances().values().size()) {
                continue;
            }
            localPkg.setVersion(newPkg.getVersionCode(), newPkg.getVersionName());
            new EntranceMerger(entrancesByPackage.get(packageName)).mergeInto(localPkg);
            new StaleWidgetRemover().removeStaleWidgets(localPkg);
        }
    }
}
