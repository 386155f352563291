/*
 * Holds the launcher's in-memory model: packages keyed by package name, categories keyed by name,
 * and an updating flag. Callers reach the single AppManagerImpl instance through getInstance. The
 * package map is the one source for the entrance, widget and per-category views, which are rebuilt
 * on every call. Package changes are applied to that map and then followed by a category query
 * through AppInfoService_.
 */
package net.brivilin.launcher.models;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.brivilin.launcher.ZenApplication;
import net.brivilin.launcher.ZenApplication_;
import net.brivilin.launcher.desktop.ScreenAdapterEventHandler;
import net.brivilin.launcher.entities.AppCategoryResponse;
import net.brivilin.launcher.services.AppInfoService_;
import net.brivilin.shared.ComponentKey;

public class AppManager {
    /**
     * Filled by loadCategories. applyCategories looks names up here, so a category missing from
     * the registry is never assigned.
     */
    private Map<String, Category> categories = Maps.newHashMap();
    /**
     * Package-private so that PackageExporter, in the same package, reads it directly.
     */
    Map<String, AppPackage> packages = Maps.newHashMap();
    /**
     * beginUpdate sets this and endUpdate clears it. PackageUpdater reads it to decide whether to
     * apply changes on the calling thread.
     */
    private boolean updating = false;

    public static AppManager getInstance() {
        return AppManagerImpl.getOrCreate(ZenApplication_.getInstance());
    }

    public void loadCategories() {
        // A repeated registry name replaces the earlier Category, so each name maps to one
        // Category object.
        for (AppDataItem cat : CategoryRegistry.getInstance()) {
            categories.put(cat.name, new Category(cat.name));
        }
    }

    public Category getCategory(String key) {
        return categories.get(key);
    }

    public Map<String, AppPackage> getPackages() {
        return packages;
    }

    public AppPackage getPackage(String packageName) {
        return getPackages().get(packageName);
    }

    public Map<ComponentKey, AppEntrance> getEntrances() {
        // A new map is built on each call. When two entrances share a component, only the one
        // iterated last is kept.
        Map<ComponentKey, AppEntrance> entranceList = Maps.newHashMap();
        for (AppPackage pkg : getPackages().values()) {
            for (AppEntrance entrance : pkg.getEntrances().values()) {
                entranceList.put(entrance.getComponent(), entrance);
            }
        }
        return entranceList;
    }

    public Map<Integer, WidgetInfo> getWidgets() {
        Map<Integer, WidgetInfo> widgetList = Maps.newHashMap();
        for (AppPackage pkg : getPackages().values()) {
            for (WidgetInfo widget : pkg.getWidgets().values()) {
                widgetList.put(widget.getId(), widget);
            }
        }
        return widgetList;
    }

    public List<AppEntrance> getEntrancesByCategory(Category category) {
        List<AppEntrance> list = Lists.newArrayList();
        for (AppPackage pkg : getPackages().values()) {
            for (AppEntrance entry: pkg.getEntrances().values()) {
                // Categories match by reference, so the argument must be the instance held in
                // categories, not an equal copy.
                if (entry.getCategory() == category) {
                    list.add(entry);
                }
            }
        }
        return list;
    }

    public List<String> getUncategorizedNames() {
        List<String> list = new ArrayList<String>();
        // Reads the shared instance's packages, not this object's map.
        AppManager appManager = AppManager.getInstance();
        for (AppPackage pkg : appManager.getPackages().values()) {
            Iterator<AppEntrance> iterator = pkg.getEntrances().values().iterator();
            // Only the first entrance of each package is checked. With entrances [A without
            // category, B in Games], the package is listed only if A comes first; a package with
            // no entrances is never listed.
            if (iterator.hasNext()) {
                AppEntrance entry = iterator.next();
                if (entry.getCategory() == null) {
                    list.add(entry.getPackageName());
                }
            }
        }
        return list;
    }

    public void addPackage(AppPackage pkg) {
        // Any package with the same name is replaced. The package is marked active before
        // AppPackage.persist stores it.
        getPackages().put(pkg.getPackageName(), pkg);
        pkg.setActive(true);
        AppPackage.persist(pkg);
    }

    public void resetPackage(String packageName) {
        AppPackage.loadPackage(ZenApplication.getContext(), packageName);
        AppInfoService_.createIntentBuilder(ZenApplication.getContext()).queryCategories().start();
    }

    public void removePackage(String packageName) {
        AppPackage pkg = getPackages().get(packageName);
        if (pkg != null) {
            pkg.removeUnavailable();
        }
    }

    public void updatePackage(String packageName) {
        PackageManager pm = ZenApplication.getContext().getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(packageName, 0);
            AppPackage updatedPackage = AppPackage.fromPackageInfo(ZenApplication.getContext(), packageInfo);
            AppPackage existPackage = getPackage(packageName);
            // Nothing changes unless the package is known and its version code differs. For
            // example, 41 stored and 42 installed refreshes the flags, version and entrances,
            // while 42 and 42 leaves the package as it is.
            if (existPackage != null && updatedPackage.getVersionCode() != existPackage.getVersionCode()) {
                existPackage.setOnExternalStorage(updatedPackage.isOnExternalStorage());
                existPackage.setSystem(updatedPackage.isSystem());
                existPackage.setVersion(updatedPackage.getVersionCode(), updatedPackage.getVersionName());
                existPackage.refreshEntrances();
                AppInfoService_.createIntentBuilder(ZenApplication.getContext()).queryCategories().start();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void reloadPackage(String packageName) {
        AppPackage pkg = getPackage(packageName);
        if (pkg != null) {
            // An unknown package name does nothing here.
            pkg.refreshEntrances();
            AppInfoService_.createIntentBuilder(ZenApplication.getContext()).queryCategories().start();
        }
    }

    /**
     * The included argument is not read. This rescans the apps, external ones included, and then
     * publishes a screen event.
     */
    public void reloadAll(String[] included) {
        AppInfoService_.createIntentBuilder(ZenApplication.getContext()).scanApps(true).start();
        ScreenAdapterEventHandler evt = new ScreenAdapterEventHandler();
        evt.publish();
    }

    public void disablePackages(String[] packages) {
        if (packages != null) {
            // A null array is ignored and unknown names are skipped. Matching packages are only
            // hidden and stay in the map.
            for (int i = 0; i < packages.length; i += 1) {
                AppPackage disabledPackage = getPackages().get(packages[i]);
                if (disabledPackage != null) {
                    disabledPackage.setVisible(false);
                }
            }
        }
    }

    public void applyCategories(List<AppCategoryResponse.PackageInfo> categories) {
        Map<String, AppPackage> packages = getPackages();
        for (AppCategoryResponse.PackageInfo appCategory : categories) {
            Category category = getCategory(appCategory.getCategory());
            AppPackage pkg = packages.get(appCategory.getPackageName());
            // Skipped when the category name is not registered, the package is unknown or the
            // package is hidden. Otherwise every entrance gets the category, and a later entry for
            // the same package overrides an earlier one.
            if (category != null && pkg != null && pkg.isVisible()) {
                for (AppEntrance entrance : pkg.getEntrances().values()) {
                    entrance.setCategory(category);
                }
            }
        }
    }

    public boolean isUpdating() {
        return updating;
    }

    public void beginUpdate() {
        updating = true;
    }

    public void endUpdate() {
        updating = false;
    }
}
