/*
 * Carries a changed app package. save wraps it in an AppPackageRecord and calls the package DAO's
 * ORMLite createOrUpdate, which inserts or updates by id.
 */
package net.brivilin.launcher.models.database;

import com.noveogroup.android.log.Logger;

import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.db.SaveEvent;
import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.models.AppPackage;
import net.brivilin.shared.logging.LogFactory;

public class AppPackageChangedSaveEvent extends GatedEvent implements SaveEvent {
    private Logger logger = LogFactory.getLogger("AppPackageChangedEvent");
    public final AppPackage appPackage;

    public AppPackageChangedSaveEvent(AppPackage appPackage) {
        this.appPackage = appPackage;
    }

    @Override
    public boolean save(DataStore dataStore) {
        logger.i("AppPackageChangedEvent saveIntoDatabase: " + appPackage.getPackageName());
        // Only the created flag is returned: true for a new row, false when an existing row was
        // updated.
        return dataStore.getAppPackageDao().createOrUpdate(new AppPackage.AppPackageRecord(appPackage)).isCreated();
    }
}
