/*
 * Carries a removed widget and its app package. save deletes the matching WidgetRecord through the
 * widget DAO and does not read appPackage.
 */
package net.brivilin.launcher.models.database;

import com.noveogroup.android.log.Logger;

import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.db.SaveEvent;
import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.models.AppPackage;
import net.brivilin.launcher.models.WidgetInfo;
import net.brivilin.shared.logging.LogFactory;

public class WidgetRemovedSaveEvent extends GatedEvent implements SaveEvent {
    private Logger logger = LogFactory.getLogger("WidgetRemovedEvent");
    public final AppPackage appPackage;
    public final WidgetInfo widgetInfo;

    public WidgetRemovedSaveEvent(AppPackage appPackage, WidgetInfo widgetInfo) {
        this.appPackage = appPackage;
        this.widgetInfo = widgetInfo;
    }

    @Override
    public boolean save(DataStore dataStore) {
        logger.i("WidgetRemovedEvent saveIntoDatabase:" + widgetInfo);
        // delete returns the number of rows removed. The result is true only when exactly one
        // widget row was deleted and false when none matched.
        return dataStore.getWidgetInfoDao().delete(new WidgetInfo.WidgetRecord(widgetInfo)) == 1;
    }
}
