/*
 * Carries an added widget and its app package. save logs the WidgetInfo and returns the result of
 * DataStore.insertWidgetInfo. save does not read appPackage; it stays available as a public field.
 */
package net.brivilin.launcher.models.database;

import com.noveogroup.android.log.Logger;

import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.db.SaveEvent;
import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.models.AppPackage;
import net.brivilin.launcher.models.WidgetInfo;
import net.brivilin.shared.logging.LogFactory;

public class WidgetAddedSaveEvent extends GatedEvent implements SaveEvent {
    private Logger logger = LogFactory.getLogger(WidgetAddedSaveEvent.class);
    public final AppPackage appPackage;
    public final WidgetInfo widgetInfo;

    public WidgetAddedSaveEvent(AppPackage appPackage, WidgetInfo widgetInfo) {
        this.appPackage = appPackage;
        this.widgetInfo = widgetInfo;
    }

    @Override
    public boolean save(DataStore dataStore) {
        logger.i("WidgetAddedEvent saveIntoDatabase: " + widgetInfo);
        return dataStore.insertWidgetInfo(widgetInfo);
    }
}
