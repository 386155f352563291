/*
 * Carries a changed app entrance. save turns it into an AppEntranceRecord and calls the DAO's
 * ORMLite createOrUpdate, which inserts the row when its id is absent and updates it otherwise.
 */
package net.brivilin.launcher.models.database;

import com.noveogroup.android.log.Logger;

import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.db.SaveEvent;
import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.models.AppEntrance;
import net.brivilin.shared.logging.LogFactory;

public class AppEntranceChangedSaveEvent extends GatedEvent implements SaveEvent {
    private Logger logger = LogFactory.getLogger("AppEntranceChangedEvent");
    public final AppEntrance appEntrance;

    public AppEntranceChangedSaveEvent(AppEntrance appEntrance) {
        this.appEntrance = appEntrance;
    }

    @Override
    public boolean save(DataStore dataStore) {
        logger.i("AppEntranceChangedEvent saveIntoDatabase: " + appEntrance.getComponent());
        // Only the created flag is returned: true for a new row, false when an existing row was
        // updated.
        return dataStore.getAppEntranceDao().createOrUpdate(new AppEntrance.AppEntranceRecord(appEntrance)).isCreated();
    }
}
