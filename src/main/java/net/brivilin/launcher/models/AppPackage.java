/*
 * Models one installed package: its version, its storage and system flags, its visibility, an
 * active flag, and maps of its entrances by activity class name and its widgets by id. A new
 * package is inactive, and every notify method here except notifyRemoved publishes only while it
 * is active, so packages built by fromPackageInfo or buildModel are filled in without publishing
 * anything. loadPackage builds a package from the registry, registers it with AppManager, and then
 * adds its entrances. refreshEntrances brings the entrance map in line with a fresh PackageManager
 * query and then drops widgets the AppWidgetManager no longer knows. removeUnavailable removes
 * everything and, if anything was removed, unregisters the package and publishes its removal.
 */
package net.brivilin.launcher.models;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.brivilin.launcher.ZenApplication;
import net.brivilin.launcher.icons.AppRegistry;
import net.brivilin.launcher.icons.AppRegistryProvider;
import net.brivilin.launcher.models.database.AppEntranceAddedSaveEvent;
import net.brivilin.launcher.models.database.AppPackageAddedSaveEvent;
import net.brivilin.launcher.models.database.AppPackageChangedSaveEvent;
import net.brivilin.launcher.models.database.AppPackageRemovedSaveEvent;
import net.brivilin.launcher.models.database.WidgetAddedSaveEvent;
import net.brivilin.shared.ComponentKey;

public class AppPackage {

    String packageName;
    String versionName;
    /**
     * MIN_VALUE acts as "no version yet", so the first setVersion with a real code counts as a
     * change. For example, new AppPackage then setVersion(12, "2.1") compares 12 with MIN_VALUE
     * and stores both values.
     */
    int versionCode = Integer.MIN_VALUE;
    boolean onExternalStorage;
    boolean system;
    private boolean active;
    /**
     * Keyed by class name only. bindPackage makes every entrance here share this package name, so
     * the class name alone is unique.
     */
    private Map<String, AppEntrance> entrances = Maps.newHashMap();
    private Map<Integer, WidgetInfo> widgets = Maps.newHashMap();
    /**
     * Starts visible. Visibility is not copied into AppPackageRecord.
     */
    private boolean visible = true;

    public AppPackage(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The package is registered with AppManager before its entrances are added, so each
     * addEntrance runs with the package already registered.
     */
    public static AppPackage loadPackage(Context context, String packageName) {
        PackageInfo packageInfo = AppRegistry.getInstance().getPackageInfo(packageName);
        AppPackage appPackage = fromPackageInfo(context, packageInfo);

        // Register the package with the AppManager before adding its entrances.
        AppManager.getInstance().addPackage(appPackage);

        Collection<ResolveInfo> resolveInfos = AppRegistry.getInstance().queryLauncherActivities(packageName);
        for (ResolveInfo resolveInfo : resolveInfos) {
            AppEntrance entrance = createEntrance(packageName, resolveInfo);
            // createEntrance returns null when the registry gives no label, and such activities
            // are skipped.
            if (entrance != null) {
                appPackage.addEntrance(entrance);
            }
        }

        return appPackage;
    }

    /**
     * The setters called here would notify, but the new package is inactive, so nothing is
     * published.
     */
    public static AppPackage fromPackageInfo(Context context, PackageInfo packageInfo) {
        AppPackage appPackage = new AppPackage(packageInfo.packageName);
        applyVersion(packageInfo, appPackage);

        AppRegistryProvider appRegistryProvider = AppRegistryProvider.getInstance(context);
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        appPackage.setOnExternalStorage(appRegistryProvider.isOnExternalStorage(applicationInfo));
        appPackage.setSystem(appRegistryProvider.isSystemApp(applicationInfo));

        return appPackage;
    }

    private static void applyVersion(PackageInfo packageInfo, AppPackage appPackage) {
        String versionName = packageInfo.versionName;
        // A null or empty version name becomes the fallback "1.0.0_default", since the record's
        // version name column does not allow null.
        if (null == versionName || versionName.length() == 0) {
            versionName = "1.0.0_default";
        }
        appPackage.setVersion(packageInfo.versionCode, versionName);
    }

    public static void persist(AppPackage appPackage) {
        // Publishes the added event directly, whether or not the package is active, unlike the
        // notify helpers.
        new AppPackageAddedSaveEvent(appPackage).publish();
    }

    private static AppEntrance createEntrance(String packageName, ResolveInfo resolveInfo) {
        AppEntrance entrance = null;

        String label = AppRegistry.getInstance().loadLabel(resolveInfo);
        if (label != null) {
            entrance = new AppEntrance(packageName, resolveInfo.activityInfo.name);
            entrance.setLabel(label);
            entrance.setIcon(AppRegistry.getInstance().loadIconFor(resolveInfo));
        }

        return entrance;
    }

    /**
     * Throws FormattedException when the id is already in the widget map.
     */
    public WidgetInfo addWidget(int appWidgetId, AppWidgetProviderInfo appWidgetProviderInfo) {
        WidgetInfo info = new WidgetInfo(appWidgetId, appWidgetProviderInfo);
        addWidgetInfo(info);
        return info;
    }

    /**
     * The query is limited to this package by setPackage, so only its own launcher activities come
     * back.
     */
    public void refreshEntrances() {
        PackageManager packageManager = ZenApplication.getInstance().getPackageManager();
        Intent launchIntent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(getPackageName());
        final List<ResolveInfo> activities = packageManager.queryIntentActivities(launchIntent, PackageManager.GET_ACTIVITIES);

        // A null result counts as no activities: all entrances are removed and the method returns
        // before refreshWidgets.
        if (null == activities) {
            removeEntrances(getEntrances().values());
            return;
        }

        // Find removed entrances.
        List<AppEntrance> entrancesToRemove = Lists.newArrayList();
        // Entrances to drop are collected first because entrance.remove() deletes from this same
        // map, and deleting while iterating its values view would throw
        // ConcurrentModificationException.
        for (AppEntrance entrance : getEntrances().values()) {
            if (!containsEntrance(activities, entrance)) {
                entrancesToRemove.add(entrance);
            }
        }

        if (entrancesToRemove.size() > 0) {
            removeEntrances(entrancesToRemove);
        }

        // Find added entrances.
        List<AppEntrance> entrancesToAdd = Lists.newArrayList();
        for (ResolveInfo info : activities) {
            // The check uses the class name, which matches the entrance map's key. For example, an
            // activity ".Main" that is already a key is skipped and keeps its existing entrance.
            ComponentKey componentKey = new ComponentKey(info.activityInfo.packageName, info.activityInfo.name);
            String activityName = componentKey.getClassName();
            if (null != getEntrances().get(activityName)) {
                continue;
            }

            AppEntrance entrance = createEntrance(getPackageName(), info);
            if (entrance != null) {
                entrancesToAdd.add(entrance);
            }
        }

        if (entrancesToAdd.size() > 0) {
            addEntrances(entrancesToAdd);
        }

        // Widgets are pruned only after the entrances have been reconciled.
        refreshWidgets();
    }

    private void refreshWidgets() {
        List<WidgetInfo> widgetsToDelete = Lists.newArrayList();
        // Same collect-then-remove pattern, because widget.remove() deletes from the widget map.
        for (WidgetInfo widgetInfo : getWidgets().values()) {
            AppWidgetProviderInfo info = AppWidgetManager.getInstance(ZenApplication.getContext()).getAppWidgetInfo(widgetInfo.getId());
            // getAppWidgetInfo returns null for an id the system no longer has bound, and such
            // widgets are removed.
            if (null == info) {
                widgetsToDelete.add(widgetInfo);
            }
        }

        if (widgetsToDelete.size() > 0) {
            removeWidgets(widgetsToDelete);
        }
    }

    /**
     * A linear scan that compares full ComponentKeys, package and class name, against every
     * resolved activity.
     */
    private boolean containsEntrance(List<ResolveInfo> resolveInfos, AppEntrance entrance) {
        for (ResolveInfo resolveInfo : resolveInfos) {
            if (new ComponentKey(
                    resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name)
                    .equals(entrance.getComponent())) {
                return true;
            }
        }

        return false;
    }

    public boolean isActive() {
        return active;
    }

    protected void setActive(boolean active) {
        this.active = active;
    }

    public Map<String, AppEntrance> getEntrances() {
        return entrances;
    }

    public Map<Integer, WidgetInfo> getWidgets() {
        return widgets;
    }

    public boolean isOnExternalStorage() {
        return onExternalStorage;
    }

    public void setOnExternalStorage(boolean onExternalStorage) {
        if (this.onExternalStorage != onExternalStorage) {
            this.onExternalStorage = onExternalStorage;
            notifyChanged();
        }
    }

    public boolean isSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        if (this.system != system) {
            this.system = system;
            notifyChanged();
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public void addEntrances(Collection<AppEntrance> entrances) {
        for (AppEntrance entrance : entrances) {
            addEntrance(entrance);
        }
    }

    public void addEntrance(AppEntrance entrance) {
        String className = entrance.getClassName();
        if (getEntrances().containsKey(className)) {
            // A duplicate class name throws and leaves the map and the entrance untouched.
            throw new FormattedException("App Entrance {%s/%s} has already existed", packageName, className);
        }

        getEntrances().put(className, entrance);
        // Binding happens after the insert and before the event, so listeners of the added event
        // see the entrance already linked.
        entrance.bindPackage(this);

        notifyEntranceAdded(entrance);
    }

    public void addWidgetInfo(WidgetInfo widgetInfo) {
        if (getWidgets().get(widgetInfo.getId()) != null) {
            throw new FormattedException("Widget {%s} has already existed", widgetInfo.getId());
        }

        getWidgets().put(widgetInfo.getId(), widgetInfo);
        // Same order as addEntrance: insert, link, then publish while active.
        widgetInfo.setAppPackage(this);

        notifyWidgetAdded(widgetInfo);
    }

    /**
     * Each entrance's remove() takes it out of this package's map and clears its link.
     */
    public void removeEntrances(Collection<AppEntrance> entrances) {
        for (AppEntrance entrance : entrances) {
            entrance.remove();
        }
    }

    public void removeWidgets(Collection<WidgetInfo> widgets) {
        for (WidgetInfo widget : widgets) {
            widget.remove();
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            notifyChanged();
        }
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersion(int versionCode, String versionName) {
        // Only the code is compared. setVersion(12, "2.2") on a package already at 12 returns
        // early, so the name stays "2.1" and nothing is published.
        if (this.versionCode == versionCode) {
            return;
        }

        this.versionCode = versionCode;
        this.versionName = versionName;
        notifyChanged();
    }

    /**
     * Returns true only when at least one entrance or widget was removed. A package with neither
     * returns false, stays registered and stays active.
     */
    public boolean removeUnavailable() {
        boolean removed = false;
        boolean appEntranceDeleted = false;
        boolean widgetDeleted = false;

        // Remove all entrances and widgets of the package.
        for (AppEntrance appEntrance : Lists.newArrayList(getEntrances().values())) {
            boolean deleted = appEntrance.remove();
            appEntranceDeleted = deleted || appEntranceDeleted;
        }

        for (WidgetInfo widget : Lists.newArrayList(getWidgets().values())) {
            boolean deleted = widget.remove();
            widgetDeleted = deleted || widgetDeleted;
        }

        if (appEntranceDeleted | widgetDeleted) {
            // Unregister the package from the AppManager.
            if (isActive()) {
                // Unregisters only while active. Removal is published next, and the package is
                // deactivated last, so any later setter publishes nothing.
                AppManager.getInstance().getPackages().remove(getPackageName());
            }
            notifyRemoved();
            setActive(false);
            removed = true;
        }

        return removed;
    }

    private void notifyRemoved() {
        // Not gated on isActive, unlike the other notify helpers.
        new AppPackageRemovedSaveEvent(this).publish();
    }

    private void notifyChanged() {
        if (isActive()) {
            new AppPackageChangedSaveEvent(this).publish();
        }
    }

    private void notifyEntranceAdded(AppEntrance entrance) {
        if (isActive()) {
            new AppEntranceAddedSaveEvent(this, entrance).publish();
        }
    }

    private void notifyWidgetAdded(WidgetInfo widgetInfo) {
        if (isActive()) {
            new WidgetAddedSaveEvent(this, widgetInfo).publish();
        }
    }

    @Override
    public int hashCode() {
        // Identity is the package name alone; version and flags are ignored by equals and
        // hashCode.
        return packageName.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppPackage))
            return false;

        AppPackage o = (AppPackage) obj;
        return this.packageName.equals(o.packageName);
    }

    @Override
    public String toString() {
        return packageName + ": " + versionCode + ": " + versionName;
    }

    @DatabaseTable(tableName = AppPackageRecord.TABLE_APP_PACKAGES)
    public static class AppPackageRecord {

        public static final String TABLE_APP_PACKAGES = "appPackages";
        public static final String COL_PACKAGE_NAME = "packageName";

        public static final String  COL_VERSION_CODE = "versionCode";

        public static final String  COL_VERSION_NAME = "versionName";

        public static final String  COL_IS_ON_EXTERNAL_STORAGE = "isOnExternalStorage";

        public static final String  COL_IS_SYSTEM = "isSystem";

        /**
         * The package name is the primary key, so there is one row per package.
         */
        @DatabaseField(columnName = COL_PACKAGE_NAME, id = true)
        private String packageName;

        @DatabaseField(columnName = COL_VERSION_NAME, canBeNull = false, dataType = DataType.STRING)
        private String versionName;

        @DatabaseField(columnName = COL_VERSION_CODE, canBeNull = false, dataType = DataType.INTEGER)
        private int versionCode;

        @DatabaseField(columnName = COL_IS_ON_EXTERNAL_STORAGE, canBeNull = false, dataType = DataType.BOOLEAN)
        private boolean isOnExternalStorage;

        @DatabaseField(columnName = COL_IS_SYSTEM, canBeNull = false, dataType = DataType.BOOLEAN)
        private boolean isSystem;

        public AppPackageRecord() {
            // Needed by ORMLite
        }

        /**
         * Copies version and flags; visibility, the active flag, entrances and widgets are not
         * stored.
         */
        public AppPackageRecord(AppPackage appPackage) {
            this.packageName = appPackage.packageName;
            this.versionName = appPackage.versionName;
            this.versionCode = appPackage.versionCode;
            this.isOnExternalStorage = appPackage.onExternalStorage;
            this.isSystem = appPackage.system;
        }

        /**
         * Fields are assigned directly, skipping the setters, so no events fire. The result is
         * inactive and has no entrances or widgets.
         */
        public AppPackage buildModel() {
            AppPackage appPackage = new AppPackage(packageName);
            appPackage.versionName = versionName;
            appPackage.versionCode = versionCode;
            appPackage.onExternalStorage = isOnExternalStorage;
            appPackage.system = isSystem;

            return appPackage;
        }
    }
}
