/*
 * Carries a removed app package. save logs the package name and deletes the matching
 * AppPackageRecord through the app package DAO.
 */
package net.brivilin.launcher.models.database;

import com.noveogroup.android.log.Logger;

import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.db.SaveEvent;
import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.models.AppPackage;
import net.brivilin.launcher.models.AppPackage.AppPackageRecord;
import net.brivilin.shared.logging.LogFactory;

public class AppPackageRemovedSaveEvent extends GatedEvent implements SaveEvent {
    private Logger logger = LogFactory.getLogger("AppPackageRemovedEvent");
    public final AppPackage appPackage;

    public AppPackageRemovedSaveEvent(AppPackage appPackage) {
        this.appPackage = appPackage;
    }

    @Override
    public boolean save(DataStore dataStore) {
        logger.i("AppPackageRemovedEvent saveIntoDatabase: " + appPackage.getPackageName());
        // delete returns the count of rows removed. The result is true only for exactly one; a
        // package with no stored row gives 0 and false.
        return dataStore.getAppPackageDao().delete(new AppPackageRecord(appPackage)) == 1;
    }
}
