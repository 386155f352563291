/*
 * Writes every child of a folder through DataStore, choosing the app-tile or simple-tile DAO by
 * the child's policy type. Any other type throws a RuntimeException, possibly after earlier
 * children were already written.
 */
package net.brivilin.launcher.viewmodels;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import net.brivilin.launcher.database.TileType;
import net.brivilin.launcher.db.DataStore;

public class FolderTileSaver {
    public void saveFolderTiles(Folder tile, DataStore ds) {
        RuntimeExceptionDao<AppTile.AppTileRecord, Integer> appTileDao = ds.getAppTileDao();
        RuntimeExceptionDao<SimpleTile.SimpleTileRecord, Integer> simpleDao = ds.getSimpleTileDao();

        for (Tile child : tile.getTiles()) {
            if (child.getPolicy().getType() == TileType.APP_TILE) {
                DataStore.updateAppTile((AppTile) child, appTileDao);
            } else if (child.getPolicy().getType() == TileType.SIMPLE_TILE) {
                DataStore.updateSimpleTile(child, simpleDao);
            } else {
                throw new RuntimeException("Not support.");
            }
        }
    }
}
