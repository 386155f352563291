/*
 * Lists schema upgrades as enum constants, each tagged with the version it produces. migrate calls
 * migrateStep repeatedly from the stored version until it reaches the target. Each step picks the
 * first constant, in declaration order, whose appliesTo accepts the current version, runs its SQL
 * and returns that constant's version. By default a constant applies only to the version just
 * below its own, so steps chain 3 to 4 to 5 to 6. The legacy step instead accepts every version
 * below 3 and rebuilds the early tables from scratch.
 */
package net.brivilin.launcher.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.Arrays;

import net.brivilin.launcher.viewmodels.TileType;

public enum DatabaseMigration {
    MigrationLegacy(3) {
        @Override
        protected boolean appliesTo(int oldVersion) {
            return oldVersion < 3;
        }

        @Override
        protected void apply(SQLiteDatabase database, int oldVersion) {
            // The version-3 layout is written as raw SQL, so it stays fixed whatever the record
            // classes later declare.
            database.execSQL("DROP TABLE IF EXISTS AppInfos");
            database.execSQL("DROP TABLE IF EXISTS Categories");
            database.execSQL("DROP TABLE IF EXISTS categoryTiles");
            database.execSQL("CREATE TABLE 'appPackages' ('packageName' VARCHAR , 'versionName' VARCHAR NOT NULL , 'versionCode' INTEGER NOT NULL , 'isOnExternalStorage' SMALLINT NOT NULL , 'isSystem' SMALLINT NOT NULL , PRIMARY KEY ('packageName') )");
            database.execSQL("CREATE TABLE 'appEntrances' ('component' VARCHAR , 'category' VARCHAR , PRIMARY KEY ('component') )");
            database.execSQL("CREATE TABLE 'screens' ('id' VARCHAR NOT NULL , 'isMainScreen' SMALLINT NOT NULL , 'isSecondaryScreen' SMALLINT NOT NULL , 'maxRow' INTEGER NOT NULL , 'maxColumn' INTEGER NOT NULL )");
            database.execSQL("CREATE TABLE 'folders' ('id' VARCHAR NOT NULL , 'type' INTEGER NOT NULL )");
            database.execSQL("CREATE TABLE 'appTiles' ('id' VARCHAR NOT NULL , 'x' INTEGER NOT NULL , 'y' INTEGER NOT NULL , 'containerId' VARCHAR NOT NULL , 'component' VARCHAR NOT NULL , 'canBeCategorized' SMALLINT NOT NULL )");
            database.execSQL("CREATE TABLE 'folderTiles' ('x' INTEGER NOT NULL , 'y' INTEGER NOT NULL , 'containerId' VARCHAR NOT NULL , 'folderId' VARCHAR NOT NULL )");
            database.execSQL("CREATE TABLE 'simpleTiles' ('x' INTEGER NOT NULL , 'y' INTEGER NOT NULL , 'containerId' VARCHAR NOT NULL , 'type' INTEGER NOT NULL )");
        }
    },
    Migration4(4) {
        @Override
        protected void apply(SQLiteDatabase database, int oldVersion) {
            // Only the first main-screen row is used; if there is none, the row shift and the tile
            // insert are skipped.
            Cursor mainScreenCursor = database.rawQuery("SELECT * FROM screens WHERE isMainScreen = 1", null);
            if (mainScreenCursor.moveToFirst()) {
                String mainScreenId = mainScreenCursor.getString(mainScreenCursor.getColumnIndex("id"));
                // Rows move from bottom to top (2 to 3, then 1 to 2, then 0 to 1) so a moved row
                // is never matched again. Going upward would carry row 0 all the way to 3.
                for (int y = 2; y >= 0; y--) {
                    String[] args = {String.valueOf(y + 1), mainScreenId, String.valueOf(y)};
                    database.execSQL("UPDATE appTiles SET y = ? WHERE containerId = ? AND y = ?", args);
                    database.execSQL("UPDATE folderTiles SET y = ? WHERE containerId = ? AND y = ?", args);
                    database.execSQL("UPDATE simpleTiles SET y = ? WHERE containerId = ? AND y = ?", args);
                }
                // Fills the freed cell at x 0, y 0 on the main screen with a simple tile of type
                // 3.
                database.execSQL("INSERT INTO simpleTiles VALUES(0, 0, ?, 3)", new String[] { mainScreenId });
            }
            mainScreenCursor.close();

            // A database already at version 3 starts at this step and never ran the legacy one, so
            // these drops are repeated here.
            database.execSQL("DROP TABLE IF EXISTS AppInfos");
            database.execSQL("DROP TABLE IF EXISTS Categories");
            database.execSQL("DROP TABLE IF EXISTS categoryTiles");

            // SQLite cannot drop columns, so the table is copied into a new schema. The main screen
            // gets index 0, the secondary one 1 and the others the next ones in row order.
            database.execSQL("ALTER TABLE screens RENAME TO screens_backup");
            database.execSQL("CREATE TABLE 'screens' ('id' VARCHAR NOT NULL , 'index' INTEGER NOT NULL)");
            // The cursor's 0-based row position becomes the stored index.
            Cursor backupScreensCursor = database.rawQuery("SELECT * FROM screens_backup ORDER BY isMainScreen DESC, isSecondaryScreen DESC, rowid", null);
            if (backupScreensCursor.moveToFirst()) {
                do
                    database.execSQL("INSERT INTO screens VALUES(?, ?)", new String[]{
                            backupScreensCursor.getString(backupScreensCursor.getColumnIndex("id")),
                            String.valueOf(backupScreensCursor.getPosition())});
                while (backupScreensCursor.moveToNext());
                database.execSQL("DROP TABLE screens_backup");
            }
            backupScreensCursor.close();
        }
    },
    Migration5(5) {
        @Override
        protected void apply(SQLiteDatabase database, int oldVersion) {
            // Upgraded databases get the widget tables here, while fresh installs get theirs from
            // DatabaseHelper.onCreate through OrmLite.
            database.execSQL("CREATE TABLE 'widgets' ('id' INTEGER NOT NULL , 'info' BLOB NOT NULL , PRIMARY KEY ('id') )");
            database.execSQL("CREATE TABLE 'widgetTiles' ('id' INTEGER NOT NULL , 'x' INTEGER NOT NULL , 'y' INTEGER NOT NULL , 'containerId' VARCHAR NOT NULL , PRIMARY KEY ('id') )");
        }
    },
    Migration6(6) {
        @Override
        protected void apply(SQLiteDatabase database, int oldVersion)
        {
            // This TileType is the viewmodels enum, not the database package one. Matching by
            // ordinal ties stored rows to its declaration order, so reordering that enum changes
            // which rows get x = 1.
            database.execSQL("UPDATE simpleTiles SET x = ? WHERE type = ?",
                new String[] { "1", String.valueOf(TileType.TYPE_CLOCK.ordinal())});
        }
    };

    //region Variables

    protected final int version;

    //endregion

    //region Constructor

    DatabaseMigration(int version) {
        this.version = version;
    }

    //endregion

    //region Migration

    protected abstract void apply(SQLiteDatabase database, int oldVersion);

    /**
     * Returns the version reached, or oldVersion unchanged if no constant applies. For example, 1
     * matches MigrationLegacy and returns 3; 4 passes MigrationLegacy and Migration4 and matches
     * Migration5, returning 5.
     */
    public static int migrateStep(SQLiteDatabase database, final int oldVersion) {
        int newVersion = oldVersion;
        Optional<DatabaseMigration> migration = Iterables.tryFind(Arrays.asList(values()), new Predicate<DatabaseMigration>() {
            @Override
            public boolean apply(DatabaseMigration migration) {
                return migration.appliesTo(oldVersion);
            }
        });

        if (migration.isPresent()) {
            migration.get().apply(database, oldVersion);
            newVersion = migration.get().version;
        }

        return newVersion;
    }

    public static void migrate(SQLiteDatabase database, final int oldVersion, final int newVersion) {
        int currentVersion = oldVersion;
        // Ends because each version below 6 is accepted by some constant and raised; for example,
        // 2 goes to 3, 4, 5 and then 6 in four steps.
        while (currentVersion < newVersion)
            currentVersion = migrateStep(database, currentVersion);
    }

    protected boolean appliesTo(int oldVersion) {
        // Migration5, for example, has version 5 and so applies only to 4.
        return oldVersion == version - 1;
    }

    //endregion
}
