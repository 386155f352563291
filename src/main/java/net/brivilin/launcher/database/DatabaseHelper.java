/*
 * Opens the launcher's SQLite database through OrmLite as one shared instance, at schema version 6
 * with a raw config resource. On first creation it creates a table for each record type. On an
 * older file it hands the version gap to DatabaseMigration. recreateDatabase drops all the tables
 * and builds them anew, which discards the stored rows.
 */
package net.brivilin.launcher.database;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import net.brivilin.launcher.R;
import net.brivilin.launcher.ZenApplication_;
import net.brivilin.launcher.models.AppEntrance.AppEntranceRecord;
import net.brivilin.launcher.models.AppPackage.AppPackageRecord;
import net.brivilin.launcher.models.WidgetInfo.WidgetRecord;
import net.brivilin.launcher.viewmodels.AppTile.AppTileRecord;
import net.brivilin.launcher.viewmodels.FolderTile.FolderTileRecord;
import net.brivilin.launcher.viewmodels.Screen.ScreenRecord;
import net.brivilin.launcher.viewmodels.SimpleTile.SimpleTileRecord;
import net.brivilin.launcher.viewmodels.UserFolder.FolderRecord;
import net.brivilin.launcher.viewmodels.WidgetTile.WidgetTileRecord;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    //region Singleton
    private static DatabaseHelper instance;
    /**
     * Incremented on each getInstance call, including the first.
     */
    private static int instanceCount = 0;

    protected DatabaseHelper(String dbName) {
        // Raising the version 6 here needs a DatabaseMigration constant that accepts the previous
        // version, since migrate steps until it reaches this number.
        super(ZenApplication_.getInstance(), dbName, null, 6, R.raw.ormlite_config);
    }

    /**
     * synchronized so concurrent first calls create only one helper.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (instance == null)
            instance = new DatabaseHelper("ZenLauncher.db");

        instanceCount++;

        return instance;
    }
    //endregion

    //region Creation
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // A failure is printed and swallowed: tables after the failing one are not created, and
        // opening carries on.
        try {
            TableUtils.createTable(connectionSource, AppPackageRecord.class);
            TableUtils.createTable(connectionSource, AppEntranceRecord.class);
            TableUtils.createTable(connectionSource, ScreenRecord.class);
            TableUtils.createTable(connectionSource, FolderRecord.class);
            TableUtils.createTable(connectionSource, AppTileRecord.class);
            TableUtils.createTable(connectionSource, FolderTileRecord.class);
            TableUtils.createTable(connectionSource, SimpleTileRecord.class);
            TableUtils.createTable(connectionSource, WidgetRecord.class);
            TableUtils.createTable(connectionSource, WidgetTileRecord.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // newVersion is the version given to the constructor, so an old file is stepped up to 6.
        DatabaseMigration.migrate(database, oldVersion, newVersion);
    }
    //endregion

    //region Cleanup
    public void recreateDatabase() {
        ConnectionSource connectionSource = getConnectionSource();

        try {
            // The true flag ignores errors such as a missing table, so a partly created schema can
            // still be dropped.
            TableUtils.dropTable(connectionSource, AppPackageRecord.class, true);
            TableUtils.dropTable(connectionSource, AppEntranceRecord.class, true);
            TableUtils.dropTable(connectionSource, ScreenRecord.class, true);
            TableUtils.dropTable(connectionSource, FolderRecord.class, true);
            TableUtils.dropTable(connectionSource, AppTileRecord.class, true);
            TableUtils.dropTable(connectionSource, FolderTileRecord.class, true);
            TableUtils.dropTable(connectionSource, SimpleTileRecord.class, true);
            TableUtils.dropTable(connectionSource, WidgetRecord.class, true);
            TableUtils.dropTable(connectionSource, WidgetTileRecord.class, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // onCreate ignores the database argument and builds the tables through the connection
        // source.
        onCreate(getWritableDatabase(), connectionSource);
    }
    //endregion
}
