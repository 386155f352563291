/*
 * Persists launcher data through ORMLite DAOs taken from a shared database helper. Static helpers
 * insert, update and delete one kind of tile record each, and instance methods pick the right
 * helper from a tile's policy type. Save events are queued and written later in batches. Each
 * incoming event restarts a one-second main-thread timer; when the timer fires, the queue is
 * copied, emptied and replayed on a background thread inside one SQLite transaction, so a burst of
 * edits becomes one write. init must run before any DAO getter or event, because it sets the
 * helper, the queue and the flush task.
 */
package net.brivilin.launcher.db;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.google.common.collect.Lists;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.brivilin.launcher.ZenApplication;
import net.brivilin.launcher.database.TileType;
import net.brivilin.launcher.events.Bus;
import net.brivilin.launcher.icons.ThreadHelper;
import net.brivilin.launcher.models.AppEntrance;
import net.brivilin.launcher.models.AppEntrance.AppEntranceRecord;
import net.brivilin.launcher.models.AppPackage;
import net.brivilin.launcher.models.AppPackage.AppPackageRecord;
import net.brivilin.launcher.models.WidgetInfo;
import net.brivilin.launcher.models.WidgetInfo.WidgetRecord;
import net.brivilin.launcher.viewmodels.AppTile;
import net.brivilin.launcher.viewmodels.AppTile.AppTileRecord;
import net.brivilin.launcher.viewmodels.FolderTile.FolderTileRecord;
import net.brivilin.launcher.viewmodels.Folder;
import net.brivilin.launcher.viewmodels.Screen;
import net.brivilin.launcher.viewmodels.Screen.ScreenRecord;
import net.brivilin.launcher.viewmodels.SimpleTile.SimpleTileRecord;
import net.brivilin.launcher.viewmodels.Tile;
import net.brivilin.launcher.viewmodels.UserFolder.FolderRecord;
import net.brivilin.launcher.viewmodels.WidgetTile;
import net.brivilin.launcher.viewmodels.WidgetTile.WidgetTileRecord;

public class DataStore {
    /**
     * Shared by every instance. generateId increments it before use, so the first id ends in 1,
     * and two ids made in the same millisecond get different suffixes.
     */
    private static int idCounter = 0;

    /**
     * Null until init runs; every DAO getter reads through it.
     */
    net.brivilin.launcher.database.DatabaseHelper database;

    /*package*/ List<SaveEvent> pendingChanges;

    /**
     * Goes through the subclass factory, which builds the single store from the application
     * context on the first call and returns that same store afterwards.
     */
    public static DataStore getInstance() {
        return DatabaseStore.createInstance(ZenApplication.getInstance());
    }

    /**
     * The four insert helpers wrap the tile in its record type and report success when the DAO
     * reports at least one created row. Because RuntimeExceptionDao is used, SQL errors surface as
     * runtime exceptions instead of a false result.
     */
    public static boolean insertFolderTile(Tile tile, RuntimeExceptionDao<FolderTileRecord, Integer> folderTileDao) {
        return folderTileDao.create(new FolderTileRecord(tile)) > 0;
    }

    public static boolean insertAppTile(AppTile tile, RuntimeExceptionDao<AppTileRecord, Integer> appTileDao) {
        return appTileDao.create(new AppTileRecord(tile)) > 0;
    }

    public static boolean insertSimpleTile(Tile tile, RuntimeExceptionDao<SimpleTileRecord, Integer> simpleTileDao) {
        return simpleTileDao.create(new SimpleTileRecord(tile)) > 0;
    }

    public static boolean insertWidgetTile(WidgetTile tile, RuntimeExceptionDao<WidgetTileRecord, Integer> widgetTileDao) {
        return widgetTileDao.create(new WidgetTileRecord(tile)) > 0;
    }
    /**
     * Appends the current time in milliseconds and the next counter value to the package name,
     * with no separators. For package "a.b" at 5000 ms with the counter at 0, the result is
     * "a.b50001".
     */
    public static String generateId(String entrancePkg){
        String id = entrancePkg+String.valueOf(System.currentTimeMillis())+(++idCounter);
        return id;
    }
    /**
     * Copies only position, container and the categorization flag onto the row whose id matches
     * the tile; other columns keep their stored values. Returns true when at least one row
     * changed, and false when none matched or an SQLException was caught and printed.
     */
    public static boolean updateAppTile(AppTile appTile, RuntimeExceptionDao<AppTileRecord, Integer> appTileDao){
        boolean isUpdated = false;

        AppTileRecord appTileRecord = new AppTileRecord(appTile);
        UpdateBuilder<AppTileRecord, Integer> updateBuilder = appTileDao.updateBuilder();
        try {
            // The where clause must be set before update() runs the update, or every row would be
            // changed.
            updateBuilder.where().eq("id", appTileRecord.getId());
            // this updates the field that we want to change
            updateBuilder.updateColumnValue("x", appTileRecord.getX());
            updateBuilder.updateColumnValue("y", appTileRecord.getY());
            updateBuilder.updateColumnValue("containerId", appTileRecord.getContainerId());
            updateBuilder.updateColumnValue("canBeCategorized", appTileRecord.isCanBeCategorized());
            int updateCount = updateBuilder.update();
            if(updateCount > 0){
                isUpdated = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return isUpdated;
    }

    /**
     * Rows are matched by folder id rather than row id, so every folder tile row with that folder
     * id gets the same x, y and container. Result rules are the same as in updateAppTile.
     */
    public static boolean updateFolderTile(Tile folderTile, RuntimeExceptionDao<FolderTileRecord, Integer> folderTileDao){
        boolean isUpdated = false;

        FolderTileRecord folderTileRecord = new FolderTileRecord(folderTile);
        UpdateBuilder<FolderTileRecord, Integer> updateBuilder = folderTileDao.updateBuilder();
        try {
            updateBuilder.where().eq("folderId", folderTileRecord.getFolderId());
            // this updates the field that we want to change
            updateBuilder.updateColumnValue("x", folderTileRecord.getX());
            updateBuilder.updateColumnValue("y", folderTileRecord.getY());
            updateBuilder.updateColumnValue("containerId", folderTileRecord.getContainerId());
            int updateCount = updateBuilder.update();
            if(updateCount > 0){
                isUpdated = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return isUpdated;
    }

    /**
     * Simple tiles are matched by their type, so all rows of one type move together. Only x, y and
     * container are written.
     */
    public static boolean updateSimpleTile(Tile simpleTile, RuntimeExceptionDao<SimpleTileRecord, Integer> simpleTileDao){
        boolean isUpdated = false;

        SimpleTileRecord simpleTileRecord = new SimpleTileRecord(simpleTile);
        UpdateBuilder<SimpleTileRecord, Integer> updateBuilder = simpleTileDao.updateBuilder();
        try {
            updateBuilder.where().eq("type", simpleTileRecord.getType());
            // this updates the field that we want to change
            updateBuilder.updateColumnValue("x", simpleTileRecord.getX());
            updateBuilder.updateColumnValue("y", simpleTileRecord.getY());
            updateBuilder.updateColumnValue("containerId", simpleTileRecord.getContainerId());
            int updateCount = updateBuilder.update();
            if(updateCount > 0){
                isUpdated = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return isUpdated;
    }

    /**
     * Matched by row id, as app tiles are; only x, y and container are written.
     */
    public static boolean updateWidgetTile(WidgetTile widgetTile, RuntimeExceptionDao<WidgetTileRecord, Integer> widgetTileDao){
        boolean isUpdated = false;

        WidgetTileRecord widgetTileRecord = new WidgetTileRecord(widgetTile);
        UpdateBuilder<WidgetTileRecord, Integer> updateBuilder = widgetTileDao.updateBuilder();
        try {
            updateBuilder.where().eq("id", widgetTileRecord.getId());
            // this updates the field that we want to change
            updateBuilder.updateColumnValue("x", widgetTileRecord.getX());
            updateBuilder.updateColumnValue("y", widgetTileRecord.getY());
            updateBuilder.updateColumnValue("containerId", widgetTileRecord.getContainerId());
            int updateCount = updateBuilder.update();
            if(updateCount > 0){
                isUpdated = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return isUpdated;
    }

    /**
     * Both wrappers turn the tile into its record and delete by the matching key: folder id for
     * folder tiles, row id for app tiles.
     */
    public static boolean deleteFolderTile(RuntimeExceptionDao<FolderTileRecord, Integer> folderTileDao, Tile tile){
        return deleteFolderTileRecord(folderTileDao,new FolderTileRecord(tile));
    }
    public static boolean deleteAppTile(RuntimeExceptionDao<AppTileRecord, Integer> appTileDao,AppTile appTile){
        return deleteAppTileRecord(appTileDao,new AppTileRecord(appTile));
    }

    /**
     * Deletes every row with the record's folder id. Returns true if any row was removed, and
     * false if none matched or an SQLException was printed.
     */
    public static boolean deleteFolderTileRecord(RuntimeExceptionDao<FolderTileRecord, Integer> folderTileDao,FolderTileRecord folderTileRecord){
        boolean isDeleted = false;

        com.j256.ormlite.stmt.DeleteBuilder<FolderTileRecord, Integer> deleteBuilder = folderTileDao.deleteBuilder();
        try {
            deleteBuilder.where().eq("folderId", folderTileRecord.getFolderId());
            int deleteCount = deleteBuilder.delete();
            if(deleteCount > 0){
                isDeleted = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isDeleted;
    }
    public static boolean deleteAppTileRecord(RuntimeExceptionDao<AppTileRecord, Integer> appTileDao,AppTileRecord appTileRecord){
        boolean isDeleted = false;

        com.j256.ormlite.stmt.DeleteBuilder<AppTileRecord, Integer> deleteBuilder = appTileDao.deleteBuilder();
        try {
            deleteBuilder.where().eq("id", appTileRecord.getId());
            int deleteCount = deleteBuilder.delete();
            if(deleteCount > 0){
                isDeleted = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isDeleted;
    }

    /**
     * Removes every simple tile row sharing this tile's type, with the same true or false rules as
     * deleteFolderTileRecord.
     */
    public static boolean deleteSimpleTile(Tile tile, RuntimeExceptionDao<SimpleTileRecord, Integer> simpleTileDao) {
        boolean isDeleted = false;
        SimpleTileRecord simpleTileRecord = new SimpleTileRecord(tile);
        com.j256.ormlite.stmt.DeleteBuilder<SimpleTileRecord, Integer> deleteBuilder = simpleTileDao.deleteBuilder();
        try {
            // simple tiles are matched by their type
            deleteBuilder.where().eq("type", simpleTileRecord.getType());
            int deleteCount = deleteBuilder.delete();
            if(deleteCount > 0){
                isDeleted = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isDeleted;
    }
    /** delete a record or row in the table */
    public static boolean deleteWidgetInfoRecord(WidgetRecord widgetInfo, RuntimeExceptionDao<WidgetRecord, Integer> widgetInfoDao) {
        try {
            // ORMLite deletes by the record's id field. Success means exactly one row was removed;
            // any exception, including a wrapped SQL error, is printed and yields false.
            return widgetInfoDao.delete(widgetInfo) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Builds a widget tile record from the tile and deletes it by its id through
     * deleteWidgetTileRecord.
     */
    public static boolean deleteWidgetTile(WidgetTile tile, RuntimeExceptionDao<WidgetTileRecord, Integer> widgetTileDao) {
        WidgetTileRecord widgetTileRecord = new WidgetTileRecord(tile);
        return deleteWidgetTileRecord(widgetTileRecord, widgetTileDao);
    }

    public static boolean deleteWidgetTileRecord(WidgetTileRecord widgetTile, RuntimeExceptionDao<WidgetTileRecord, Integer> widgetTileDao) {
        try {
            return widgetTileDao.delete(widgetTile) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Chooses the delete helper by the tile's policy type. App and widget tiles are cast to their
     * subclasses, so the tile's class must agree with its type, and any other type throws.
     */
    public boolean deleteTile(Tile tile) {
        boolean success = false;
        if (tile.getPolicy().getType() == TileType.FOLDER_TILE) {
            success = deleteFolderTile(getFolderTileDao(),tile);
        } else if (tile.getPolicy().getType() == TileType.APP_TILE) {
            success = deleteAppTile(getAppTileDao(),(AppTile) tile);
        } else if (tile.getPolicy().getType() == TileType.SIMPLE_TILE) {
            success = deleteSimpleTile(tile, getSimpleTileDao());
        } else if (tile.getPolicy().getType() == TileType.WIDGET_TILE) {
            success = deleteWidgetTile((WidgetTile) tile, getWidgetTileDao());
        } else {
            throw new RuntimeException("Not support.");
        }
        return success;
    }

    /**
     * Reached once, through DatabaseStore.initialize. Registers this store with the bus as an
     * event subscriber. The flush task wraps flushPending in one Runnable object so that the same
     * object can later be removed and posted again.
     */
    protected void init() {
        database = net.brivilin.launcher.database.DatabaseHelper.getInstance();
        Bus.registerSubscriber(this);
        pendingChanges = Lists.newArrayList();
        flushTask = new Runnable() {
            @Override
            public void run() {
                flushPending();
            }
        };
    }

    public RuntimeExceptionDao<AppPackageRecord, String> getAppPackageDao() {
        return database.getRuntimeExceptionDao(AppPackageRecord.class);
    }

    public RuntimeExceptionDao<AppEntranceRecord, String> getAppEntranceDao() {
        return database.getRuntimeExceptionDao(AppEntranceRecord.class);
    }

    public RuntimeExceptionDao<WidgetRecord, Integer> getWidgetInfoDao() {
        return database.getRuntimeExceptionDao(WidgetRecord.class);
    }

    public RuntimeExceptionDao<WidgetTileRecord, Integer> getWidgetTileDao() {
        return database.getRuntimeExceptionDao(WidgetTileRecord.class);
    }

    public RuntimeExceptionDao<ScreenRecord, Integer> getScreenDao() {
        return database.getRuntimeExceptionDao(ScreenRecord.class);
    }

    public RuntimeExceptionDao<FolderRecord, Integer> getFolderDao() {
        return database.getRuntimeExceptionDao(FolderRecord.class);
    }

    public RuntimeExceptionDao<FolderTileRecord, Integer> getFolderTileDao() {
        return database.getRuntimeExceptionDao(FolderTileRecord.class);
    }

    public RuntimeExceptionDao<AppTileRecord, Integer> getAppTileDao() {
        return database.getRuntimeExceptionDao(AppTileRecord.class);
    }

    public RuntimeExceptionDao<SimpleTileRecord, Integer> getSimpleTileDao() {
        return database.getRuntimeExceptionDao(SimpleTileRecord.class);
    }

    /**
     * These instance inserts count as successful only when exactly one row is created, unlike the
     * static tile helpers, which accept any positive count.
     */
    public boolean insertAppPackage(AppPackage aPackage) {
        return getAppPackageDao().create(new AppPackageRecord(aPackage)) == 1;
    }

    public boolean insertAppEntrance(AppEntrance entrance) {
        return getAppEntranceDao().create(new AppEntranceRecord(entrance)) == 1;
    }

    public boolean insertWidgetInfo(WidgetInfo info) {
        return getWidgetInfoDao().create(new WidgetRecord(info)) == 1;
    }

    public boolean insertScreen(Screen screen) {
        return getScreenDao().create(new ScreenRecord(screen)) == 1;
    }

    public boolean insertUserFolder(Folder folder) {
        return getFolderDao().create(new FolderRecord(folder)) == 1;
    }

    /**
     * Mirrors deleteTile: it dispatches on policy type, casts app and widget tiles, and throws a
     * RuntimeException for any other type.
     */
    public boolean insertTile(Tile tile) {
        boolean success = false;
        if (tile.getPolicy().getType() == TileType.FOLDER_TILE) {
            success = insertFolderTile(tile, getFolderTileDao());
        } else if (tile.getPolicy().getType() == TileType.APP_TILE) {
            success = insertAppTile((AppTile) tile, getAppTileDao());
        } else if (tile.getPolicy().getType() == TileType.SIMPLE_TILE) {
            success = insertSimpleTile(tile, getSimpleTileDao());
        } else if (tile.getPolicy().getType() == TileType.WIDGET_TILE) {
            success = insertWidgetTile((WidgetTile) tile, getWidgetTileDao());
        } else {
            throw new RuntimeException("Not support.");
        }
        return success;
    }

    // Queues the operation and restarts the one-second delay before the queue is flushed.
    public void onEventBackgroundThread(final SaveEvent operation) {
        Handler handler = ThreadHelper.getInstance().getMainHandler();
        // Removing the pending flush before posting it again makes a burst of events share one
        // flush. Events at 0, 0.5 and 0.9 seconds are all written by a single flush near 1.9
        // seconds.
        handler.removeCallbacks(flushTask);
        handler.postDelayed(flushTask, 1000);

        // The queue is only touched on the main thread, where the flush task also runs, so adding
        // to it and draining it never overlap.
        ThreadHelper.postToMain(new Runnable() {
            @Override
            public void run() {
                pendingChanges.add(operation);
            }
        });
    }

    /**
     * Created in init and kept as a field so that the same Runnable can be both cancelled and
     * rescheduled.
     */
    private Runnable flushTask;

    // Applies all queued operations in a single database transaction.
    private void flushPending() {
        // An empty queue means there is nothing to write, so no background task or transaction is
        // started.
        if (pendingChanges.size() == 0)
            return;
        // The queue is copied and then cleared on the main thread, so events queued while the
        // background write runs go into the next batch instead of this one.
        final ArrayList<SaveEvent> list = Lists.newArrayList(pendingChanges);
        pendingChanges.clear();
        ThreadHelper.postToBackground(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = database.getWritableDatabase();
                // If any save throws, setTransactionSuccessful is skipped and endTransaction rolls
                // back the whole batch, so either every queued operation is stored or none is.
                db.beginTransaction();
                try {
                    for (SaveEvent operation : list) {
                        // Operations run in the order they were queued; each one gets this store
                        // so it can reach the DAOs.
                        operation.save(DataStore.this);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        });
    }
}
