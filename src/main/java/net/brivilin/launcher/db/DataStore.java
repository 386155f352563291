package net.brivilin.launcher.db;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.google.a.b.al;
import com.j256.ormlite.a.p;
import com.j256.ormlite.f.s;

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
import net.brivilin.launcher.viewmodels.FolderTile2;
import net.brivilin.launcher.viewmodels.Screen;
import net.brivilin.launcher.viewmodels.Screen.ScreenRecord;
import net.brivilin.launcher.viewmodels.SimpleTile.SimpleTileRecord;
import net.brivilin.launcher.viewmodels.Tile;
import net.brivilin.launcher.viewmodels.UserFolder.FolderRecord;
import net.brivilin.launcher.viewmodels.WidgetTile;
import net.brivilin.launcher.viewmodels.WidgetTile.WidgetTileRecord;

/**
 * Holds the tile and record tables. Writes through onEventBackgroundThread are batched and applied
 * in one transaction after a one-second pause with no new operations.
 */
public class DataStore {
    /**
     * Only ever incremented, and not synchronized, so ids generated in the same millisecond stay
     * apart only when calls are not concurrent.
     */
    private static int idCounter = 0;

    net.brivilin.launcher.database.DatabaseHelper database;

    /*package*/ List<StoreOperation> pendingChanges;

    /**
     * Every call returns the one shared DatabaseStore, created on first use from the application
     * context.
     */
    public static DataStore getInstance() {
        return DatabaseStore.createInstance(ZenApplication.getInstance());
    }

    /**
     * True only when the DAO reports at least one row written for the new record.
     */
    public static boolean insertFolderTile(Tile tile, p<FolderTileRecord, Integer> folderTileDao) {
        return folderTileDao.a(new FolderTileRecord(tile)) > 0;
    }

    public static boolean insertAppTile(AppTile tile, p<AppTileRecord, Integer> appTileDao) {
        return appTileDao.a(new AppTileRecord(tile)) > 0;
    }

    public static boolean insertSimpleTile(Tile tile, p<SimpleTileRecord, Integer> simpleTileDao) {
        return simpleTileDao.a(new SimpleTileRecord(tile)) > 0;
    }

    public static boolean insertWidgetTile(WidgetTile tile, p<WidgetTileRecord, Integer> widgetTileDao) {
        return widgetTileDao.a(new WidgetTileRecord(tile)) > 0;
    }
    /**
     * Package name, then current milliseconds, then a running counter. Example: "pkg" at 1000 ms
     * with counter 4 gives "pkg10004".
     */
    public static String generateId(String entrancePkg){
        String id = entrancePkg+String.valueOf(System.currentTimeMillis())+(++idCounter);
        return id;
    }
    /**
     * Matches the row by id and rewrites only position, container and canBeCategorized. Returns
     * false when no row matches or when the update throws.
     */
    public static boolean updateAppTile(AppTile appTile, p<AppTileRecord, Integer> appTileDao){
        boolean isUpdated = false;

        AppTileRecord appTileRecord = new AppTileRecord(appTile);
        s<AppTileRecord, Integer> updateBuilder = appTileDao.c();
        try {
            // The where clause must be set before b() runs the update, or every row would be
            // changed.
            updateBuilder.d().a("id", appTileRecord.getId());
            // this updates the field that we want to change
            updateBuilder.a("x", appTileRecord.getX());
            updateBuilder.a("y", appTileRecord.getY());
            updateBuilder.a("containerId", appTileRecord.getContainerId());
            updateBuilder.a("canBeCategorized", appTileRecord.isCanBeCategorized());
            int updateCount = updateBuilder.b();
            if(updateCount > 0){
                isUpdated = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return isUpdated;
    }

    /**
     * Rows are matched by folderId rather than by a row id, so every tile row of the same folder
     * gets these values.
     */
    public static boolean updateFolderTile(Tile folderTile, p<FolderTileRecord, Integer> folderTileDao){
        boolean isUpdated = false;

        FolderTileRecord folderTileRecord = new FolderTileRecord(folderTile);
        s<FolderTileRecord, Integer> updateBuilder = folderTileDao.c();
        try {
            updateBuilder.d().a("folderId", folderTileRecord.getFolderId());
            // this updates the field that we want to change
            updateBuilder.a("x", folderTileRecord.getX());
            updateBuilder.a("y", folderTileRecord.getY());
            updateBuilder.a("containerId", folderTileRecord.getContainerId());
            int updateCount = updateBuilder.b();
            if(updateCount > 0){
                isUpdated = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return isUpdated;
    }

    /**
     * Matches by type, so all simple tiles of one type are moved to the same position and
     * container together.
     */
    public static boolean updateSimpleTile(Tile simpleTile, p<SimpleTileRecord, Integer> simpleTileDao){
        boolean isUpdated = false;

        SimpleTileRecord simpleTileRecord = new SimpleTileRecord(simpleTile);
        s<SimpleTileRecord, Integer> updateBuilder = simpleTileDao.c();
        try {
            updateBuilder.d().a("type", simpleTileRecord.getType());
            // this updates the field that we want to change
            updateBuilder.a("x", simpleTileRecord.getX());
            updateBuilder.a("y", simpleTileRecord.getY());
            updateBuilder.a("containerId", simpleTileRecord.getContainerId());
            int updateCount = updateBuilder.b();
            if(updateCount > 0){
                isUpdated = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return isUpdated;
    }

    /**
     * Only position and container are rewritten. Other widget tile columns keep their stored
     * values.
     */
    public static boolean updateWidgetTile(WidgetTile widgetTile, p<WidgetTileRecord, Integer> widgetTileDao){
        boolean isUpdated = false;

        WidgetTileRecord widgetTileRecord = new WidgetTileRecord(widgetTile);
        s<WidgetTileRecord, Integer> updateBuilder = widgetTileDao.c();
        try {
            updateBuilder.d().a("id", widgetTileRecord.getId());
            // this updates the field that we want to change
            updateBuilder.a("x", widgetTileRecord.getX());
            updateBuilder.a("y", widgetTileRecord.getY());
            updateBuilder.a("containerId", widgetTileRecord.getContainerId());
            int updateCount = updateBuilder.b();
            if(updateCount > 0){
                isUpdated = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return isUpdated;
    }

    public static boolean deleteFolderTile(p<FolderTileRecord, Integer> folderTileDao, Tile tile){
        return deleteFolderTileRecord(folderTileDao,new FolderTileRecord(tile));
    }
    public static boolean deleteAppTile(p<AppTileRecord, Integer> appTileDao,AppTile appTile){
        return deleteAppTileRecord(appTileDao,new AppTileRecord(appTile));
    }

    /**
     * Deletes every row with the record's folderId. Returns false on zero matches or on failure.
     */
    public static boolean deleteFolderTileRecord(p<FolderTileRecord, Integer> folderTileDao,FolderTileRecord folderTileRecord){
        boolean isDeleted = false;

        com.j256.ormlite.f.d<FolderTileRecord, Integer> deleteBuilder = folderTileDao.d();
        try {
            deleteBuilder.d().a("folderId", folderTileRecord.getFolderId());
            int deleteCount = deleteBuilder.b();
            if(deleteCount > 0){
                isDeleted = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isDeleted;
    }
    public static boolean deleteAppTileRecord(p<AppTileRecord, Integer> appTileDao,AppTileRecord appTileRecord){
        boolean isDeleted = false;

        com.j256.ormlite.f.d<AppTileRecord, Integer> deleteBuilder = appTileDao.d();
        try {
            deleteBuilder.d().a("id", appTileRecord.getId());
            int deleteCount = deleteBuilder.b();
            if(deleteCount > 0){
                isDeleted = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isDeleted;
    }

    /**
     * Every stored simple tile of this type is removed, not just the one passed in.
     */
    public static boolean deleteSimpleTile(Tile tile, p<SimpleTileRecord, Integer> simpleTileDao) {
        boolean isDeleted = false;
        SimpleTileRecord simpleTileRecord = new SimpleTileRecord(tile);
        com.j256.ormlite.f.d<SimpleTileRecord, Integer> deleteBuilder = simpleTileDao.d();
        try {
            // simple tiles are matched by their type
            deleteBuilder.d().a("type", simpleTileRecord.getType());
            int deleteCount = deleteBuilder.b();
            if(deleteCount > 0){
                isDeleted = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isDeleted;
    }
    /** delete a record or row in the table */
    public static boolean deleteWidgetInfoRecord(WidgetRecord widgetInfo, p<WidgetRecord, Integer> widgetInfoDao) {
        try {
            return widgetInfoDao.c(widgetInfo) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    public static boolean deleteWidgetTile(WidgetTile tile, p<WidgetTileRecord, Integer> widgetTileDao) {
        WidgetTileRecord widgetTileRecord = new WidgetTileRecord(tile);
        return deleteWidgetTileRecord(widgetTileRecord, widgetTileDao);
    }

    public static boolean deleteWidgetTileRecord(WidgetTileRecord widgetTile, p<WidgetTileRecord, Integer> widgetTileDao) {
        try {
            return widgetTileDao.c(widgetTile) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The cast to AppTile or WidgetTile relies on getTileType agreeing with the runtime class.
     * Unknown types throw instead of returning false.
     */
    public boolean deleteTile(Tile tile) {
        boolean success = false;
        if (tile.getModel().getTileType() == TileType.FOLDER_TILE) {
            success = deleteFolderTile(getFolderTileDao(),tile);
        } else if (tile.getModel().getTileType() == TileType.APP_TILE) {
            success = deleteAppTile(getAppTileDao(),(AppTile) tile);
        } else if (tile.getModel().getTileType() == TileType.SIMPLE_TILE) {
            success = deleteSimpleTile(tile, getSimpleTileDao());
        } else if (tile.getModel().getTileType() == TileType.WIDGET_TILE) {
            success = deleteWidgetTile((WidgetTile) tile, getWidgetTileDao());
        } else {
            throw new RuntimeException("Not support.");
        }
        return success;
    }

    /**
     * Must run before any event arrives, because onEventBackgroundThread uses flushTask and
     * pendingChanges.
     */
    protected void init() {
        database = net.brivilin.launcher.database.DatabaseHelper.getInstance();
        Bus.registerSubscriber(this);
        // The queue is touched only from posts to the main thread, which keeps additions and the
        // copy-and-clear in flushPending from interleaving.
        pendingChanges = al.a();
        flushTask = new Runnable() {
            @Override
            public void run() {
                flushPending();
            }
        };
    }

    public p<AppPackageRecord, String> getAppPackageDao() {
        return database.getDao(AppPackageRecord.class);
    }

    public p<AppEntranceRecord, String> getAppEntranceDao() {
        return database.getDao(AppEntranceRecord.class);
    }

    public p<WidgetRecord, Integer> getWidgetInfoDao() {
        return database.getDao(WidgetRecord.class);
    }

    public p<WidgetTileRecord, Integer> getWidgetTileDao() {
        return database.getDao(WidgetTileRecord.class);
    }

    public p<ScreenRecord, Integer> getScreenDao() {
        return database.getDao(ScreenRecord.class);
    }

    public p<FolderRecord, Integer> getFolderDao() {
        return database.getDao(FolderRecord.class);
    }

    public p<FolderTileRecord, Integer> getFolderTileDao() {
        return database.getDao(FolderTileRecord.class);
    }

    public p<AppTileRecord, Integer> getAppTileDao() {
        return database.getDao(AppTileRecord.class);
    }

    public p<SimpleTileRecord, Integer> getSimpleTileDao() {
        return database.getDao(SimpleTileRecord.class);
    }

    public boolean insertAppPackage(AppPackage aPackage) {
        return getAppPackageDao().a(new AppPackageRecord(aPackage)) == 1;
    }

    public boolean insertAppEntrance(AppEntrance entrance) {
        return getAppEntranceDao().a(new AppEntranceRecord(entrance)) == 1;
    }

    public boolean insertWidgetInfo(WidgetInfo info) {
        return getWidgetInfoDao().a(new WidgetRecord(info)) == 1;
    }

    public boolean insertScreen(Screen screen) {
        return getScreenDao().a(new ScreenRecord(screen)) == 1;
    }

    public boolean insertUserFolder(FolderTile2 folder) {
        return getFolderDao().a(new FolderRecord(folder)) == 1;
    }

    /**
     * Dispatches like deleteTile. Unknown tile types throw.
     */
    public boolean insertTile(Tile tile) {
        boolean success = false;
        if (tile.getModel().getTileType() == TileType.FOLDER_TILE) {
            success = insertFolderTile(tile, getFolderTileDao());
        } else if (tile.getModel().getTileType() == TileType.APP_TILE) {
            success = insertAppTile((AppTile) tile, getAppTileDao());
        } else if (tile.getModel().getTileType() == TileType.SIMPLE_TILE) {
            success = insertSimpleTile(tile, getSimpleTileDao());
        } else if (tile.getModel().getTileType() == TileType.WIDGET_TILE) {
            success = insertWidgetTile((WidgetTile) tile, getWidgetTileDao());
        } else {
            throw new RuntimeException("Not support.");
        }
        return success;
    }

    // Queues the operation and restarts the one-second delay before the queue is flushed.
    public void onEventBackgroundThread(final StoreOperation operation) {
        // Cancelling and reposting means the flush runs only after one second with no further
        // operations, so a burst becomes one transaction.
        Handler handler = ThreadHelper.getAssetCache().getResources2();
        handler.removeCallbacks(flushTask);
        handler.postDelayed(flushTask, 1000);

        // The operation is queued on the main thread. flushPending runs on the handler above, so
        // an operation whose post has not yet run waits for the next flush.
        ThreadHelper.postToMain(new Runnable() {
            @Override
            public void run() {
                pendingChanges.add(operation);
            }
        });
    }

    private Runnable flushTask;

    // Applies all queued operations in a single database transaction.
    private void flushPending() {
        // With no queued operations, no transaction is opened.
        if (pendingChanges.size() == 0)
            return;
        // Copying and then clearing lets new operations queue while this batch is written.
        final ArrayList<StoreOperation> list = al.a(pendingChanges);
        pendingChanges.clear();
        ThreadHelper.postToBackground(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = database.getWritableDatabase();
                // An exception from any operation skips setTransactionSuccessful, so the whole
                // batch is rolled back.
                db.beginTransaction();
                try {
                    for (StoreOperation operation : list) {
                        operation.apply(DataStore.this);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        });
    }
}
