/*
 * Carries a removed app entrance and its package. save deletes the matching AppEntranceRecord
 * through the app entrance DAO; appPackage is held as a public field but save does not read it.
 */
package net.brivilin.launcher.models.database;

import com.noveogroup.android.log.Logger;

import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.db.SaveEvent;
import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.models.AppEntrance;
import net.brivilin.launcher.models.AppPackage;
import net.brivilin.shared.logging.LogFactory;

public class AppEntranceRemovedSaveEvent extends GatedEvent implements SaveEvent {
    private Logger logger = LogFactory.getLogger("AppEntranceChangedEvent");
    public final AppPackage appPackage;
    public final AppEntrance appEntrance;

    public AppEntranceRemovedSaveEvent(AppPackage appPackage, AppEntrance appEntrance) {
        this.appPackage = appPackage;
        this.appEntrance = appEntrance;
    }

    @Override
    public boolean save(DataStore dataStore) {
        logger.i("AppEntranceRemovedEvent saveIntoDatabase:" + appEntrance);
        // ORMLite delete returns the number of rows removed, so the result is true only when
        // exactly one row went. If the row is already gone, the count is 0 and the result is
        // false.
        return dataStore.getAppEntranceDao().delete(new AppEntrance.AppEntranceRecord(appEntrance)) == 1;
    }
}
