package net.brivilin.launcher.models.database;

import com.c.a.a.c;

import net.brivilin.launcher.DataStore;
import net.brivilin.launcher.ItemFilter;
import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.models.AppPackage;
import net.brivilin.shared.logging.LogFactory;

/**
 * Saves the current state of an app package, wrapped in a fresh AppPackageRecord.
 */
public class AppPackageChangedSaveEvent extends GatedEvent implements ItemFilter {
    private c logger = LogFactory.getLogger("AppPackageChangedEvent");
    public final AppPackage appPackage;

    public AppPackageChangedSaveEvent(AppPackage appPackage) {
        this.appPackage = appPackage;
    }

    @Override
    public boolean matches(DataStore dataStore) {
        logger.b("AppPackageChangedEvent saveIntoDatabase: " + appPackage.getPackageName());
        // The boolean is read from the object the DAO call returns. No exception is caught here.
        return dataStore.getAppPackageDao().b(new AppPackage.AppPackageRecord(appPackage)).a();
    }
}
