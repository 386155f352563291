/*
 * Carries a newly added app package. save logs its package name and returns the result of
 * DataStore.insertAppPackage, so whether the insert counts as a success is decided inside
 * DataStore.
 */
package net.brivilin.launcher.models.database;

import com.noveogroup.android.log.Logger;

import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.db.SaveEvent;
import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.models.AppPackage;
import net.brivilin.shared.logging.LogFactory;

public class AppPackageAddedSaveEvent extends GatedEvent implements SaveEvent {
    private Logger logger = LogFactory.getLogger(AppPackageAddedSaveEvent.class);
    public final AppPackage appPackage;

    public AppPackageAddedSaveEvent(AppPackage appPackage) {
        this.appPackage = appPackage;
    }

    @Override
    public boolean save(DataStore dataStore) {
        logger.i("app package add:" + appPackage.getPackageName());
        return dataStore.insertAppPackage(appPackage);
    }
}
