/*
 * Carries a newly added app entrance and its package. save logs the entrance and returns whatever
 * DataStore.insertAppEntrance returns, so success is decided there. save does not read appPackage;
 * it is held only as a public field.
 */
package net.brivilin.launcher.models.database;

import com.noveogroup.android.log.Logger;

import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.db.SaveEvent;
import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.models.AppEntrance;
import net.brivilin.launcher.models.AppPackage;
import net.brivilin.shared.logging.LogFactory;

public class AppEntranceAddedSaveEvent extends GatedEvent implements SaveEvent {
    private Logger logger = LogFactory.getLogger(AppEntranceAddedSaveEvent.class);
    public final AppPackage appPackage;
    public final AppEntrance appEntrance;

    public AppEntranceAddedSaveEvent(AppPackage appPackage, AppEntrance appEntrance) {
        this.appPackage = appPackage;
        this.appEntrance = appEntrance;
    }

    @Override
    public boolean save(DataStore dataStore) {
        logger.i("app entrance add:" + appEntrance);
        return dataStore.insertAppEntrance(appEntrance);
    }
}
