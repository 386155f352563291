/*
 * Rebuilds the in-memory app model from the database. load reads every package, entrance and
 * widget record, then turns each package record into a model that is registered with AppManager
 * and indexed by name. It then attaches each entrance and widget to its package. Records that
 * cannot be attached are kept in the lists returned by getEntrances and getWidgets. Packages must
 * load first, because the entrance and widget steps look them up in packagesByName.
 */
package net.brivilin.launcher.db;

import android.appwidget.AppWidgetManager;

import com.google.common.collect.Maps;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.brivilin.launcher.ZenApplication;
import net.brivilin.launcher.models.AppEntrance;
import net.brivilin.launcher.models.AppEntrance.AppEntranceRecord;
import net.brivilin.launcher.models.AppManager;
import net.brivilin.launcher.models.AppPackage;
import net.brivilin.launcher.models.AppPackage.AppPackageRecord;
import net.brivilin.launcher.models.WidgetInfo;
import net.brivilin.launcher.models.WidgetInfo.WidgetRecord;

public class AppDataLoader {
    private final AppWidgetManager widgetManager = AppWidgetManager.getInstance(ZenApplication.getInstance());

    /**
     * Holds entrance records whose package name matched no loaded package; only load fills it.
     */
    private final List<AppEntrance.AppEntranceRecord> entrances = new ArrayList<>();
    private final List<WidgetRecord> widgets = new ArrayList<>();

    private HashMap<String, AppPackage> packagesByName;

    public List<AppEntrance.AppEntranceRecord> getEntrances() {
        return entrances;
    }

    public List<WidgetInfo.WidgetRecord> getWidgets() {
        return widgets;
    }

    public void load() {
        final AppManager appManager = AppManager.getInstance();
        final DataStore store = DataStore.getInstance();

        final RuntimeExceptionDao<AppPackageRecord, String> pkgDao = store.getAppPackageDao();
        final RuntimeExceptionDao<AppEntranceRecord, String> appDao = store.getAppEntranceDao();
        final RuntimeExceptionDao<WidgetRecord, Integer> widgetDao = store.getWidgetInfoDao();

        // Retrieve all records from database
        final List<AppPackageRecord> packages = pkgDao.queryForAll();
        final List<AppEntranceRecord> apps = appDao.queryForAll();
        final List<WidgetRecord> widgetInfos = widgetDao.queryForAll();

        // A new map on each load, so lookups see only the packages read in this call.
        packagesByName = Maps.newHashMap();

        loadPackages(appManager, packages);
        loadEntrances(apps);
        loadWidgets(widgetInfos);
    }

    private void loadPackages(final AppManager appManager, final List<AppPackageRecord> rawPackages) {
        for (AppPackageRecord pkg : rawPackages) {
            AppPackage model = pkg.buildModel();
            appManager.addPackage(model);
            packagesByName.put(model.getPackageName(), model);
        }
    }

    private void loadEntrances(final List<AppEntranceRecord> rawEntrances) {
        for (AppEntranceRecord raw : rawEntrances) {
            // An entrance whose package name has no loaded package is set aside in entrances
            // instead of being attached.
            AppPackage pkg = packagesByName.get(raw.getPackageName());
            if (pkg != null) {
                pkg.addEntrance(raw.buildModel());
            } else {
                entrances.add(raw);
            }
        }
    }

    private void loadWidgets(final List<WidgetRecord> rawWidgets) {
        for (WidgetRecord raw : rawWidgets) {
            AppPackage pkg = packagesByName.get(raw.getPackageName());
            // A widget is set aside when its package is unknown or when AppWidgetManager has no
            // provider info for its id; for example, a record with id 12 whose package loaded but
            // where getAppWidgetInfo(12) returns null still goes to widgets.
            if (pkg == null || widgetManager.getAppWidgetInfo(raw.getId()) == null) {
                widgets.add(raw);
            } else {
                pkg.addWidgetInfo(raw.buildModel());
            }
        }
    }
}
