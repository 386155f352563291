/*
 * Writes every package in the manager to the data store, each one followed by its entrances,
 * reading the package map directly.
 */
package net.brivilin.launcher.models;

import net.brivilin.launcher.db.DataStore;

public class PackageExporter {
    public void exportTo(DataStore dataStore, AppManager appManager) {
        for (AppPackage pkg : appManager.packages.values()) {
            dataStore.insertAppPackage(pkg);
            for (AppEntrance entry : pkg.getEntrances().values()) {
                dataStore.insertAppEntrance(entry);
            }
        }
    }
}
