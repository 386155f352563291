/*
 * Carries an app entrance with its old and new category. When save runs against a DataStore it
 * issues an ORMLite UPDATE that sets only the category column of the matching app entrance row,
 * and it reports whether any row changed.
 */
package net.brivilin.launcher.models.database;

import com.noveogroup.android.log.Logger;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;

import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.db.SaveEvent;
import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.models.AppEntrance;
import net.brivilin.launcher.models.AppEntrance.AppEntranceRecord;
import net.brivilin.launcher.models.Category;
import net.brivilin.shared.logging.LogFactory;

/**
 * Writes an app entrance's category change to the database when save runs.
 */
public class AppCategoryUpdatedSaveEvent extends GatedEvent implements SaveEvent {
    private Logger logger = LogFactory.getLogger("AppCategoryUpdatedEvent");
    public final AppEntrance appEntrance;
    public final Category oldCategory;
    public final Category newCategory;

    public AppCategoryUpdatedSaveEvent(AppEntrance appEntrance, Category oldCategory, Category newCategory) {
        this.appEntrance = appEntrance;
        this.oldCategory = oldCategory;
        this.newCategory = newCategory;
    }

    @Override
    public boolean save(DataStore dataStore) {
        logger.i(("AppCategoryUpdatedEvent saveIntoDatabase : " + appEntrance.getLabel() + ": " + oldCategory + " --> " + newCategory).replace("%", ""));
        UpdateBuilder<AppEntranceRecord, String> updateBuilder = dataStore.getAppEntranceDao().updateBuilder();
        // The record is built from appEntrance, so the category written comes from that entrance;
        // oldCategory and newCategory appear only in the log line.
        AppEntranceRecord record = new AppEntranceRecord(appEntrance);
        try {
            // Rows are matched by the record's component, used as the id.
            updateBuilder.where().idEq(record.getComponent());
            updateBuilder.updateColumnValue("category", record.getCategory());
            int result = updateBuilder.update();
            // True when at least one row changed; zero means no row had this component.
            return result > 0;
        } catch (SQLException e) {
            // On SQLException the stack trace is printed and the method falls through to return
            // false.
            e.printStackTrace();
        }
        return false;
    }
}
