/*
 * Records that several tiles moved within one container, mapping each tile to the grid position it
 * had before. Saving first logs every old-to-new move. It then passes each tile to the data store
 * update helper that matches its tile type, and each type uses its own DAO. The four DAOs are
 * fetched once before the loop and reused for every tile. The helpers' results are ignored, so
 * save returns true once the loop finishes, while an unknown tile type stops the loop with a
 * runtime exception.
 */
package net.brivilin.launcher.viewmodels.events;

import java.util.Map;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.noveogroup.android.log.Logger;

import net.brivilin.launcher.database.TileType;
import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.db.SaveEvent;
import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.viewmodels.AppTile;
import net.brivilin.launcher.viewmodels.AppTile.AppTileRecord;
import net.brivilin.launcher.viewmodels.FolderTile.FolderTileRecord;
import net.brivilin.launcher.viewmodels.GridPosition;
import net.brivilin.launcher.viewmodels.SimpleTile.SimpleTileRecord;
import net.brivilin.launcher.viewmodels.Tile;
import net.brivilin.launcher.viewmodels.Container;
import net.brivilin.launcher.viewmodels.WidgetTile;
import net.brivilin.launcher.viewmodels.WidgetTile.WidgetTileRecord;
import net.brivilin.shared.logging.LogFactory;

public class MultiTileMovedEvent extends GatedEvent implements SaveEvent {

	public final Container container;
    /**
     * Keys are the moved tiles and values are their positions before the move; the new positions
     * are read from the tiles themselves.
     */
    public final Map<Tile, GridPosition> oldPositions;

	private Logger logger = LogFactory.getLogger("MultiTileMovedInContainerEvent");
	
	public MultiTileMovedEvent(Container container,
			Map<Tile, GridPosition> oldPositions) {
		this.container = container;
        this.oldPositions  = oldPositions;
	}

	@Override
	public boolean save(DataStore db) {
        for(Tile tile :  oldPositions.keySet()) {
            logger.i("MultiTileMovedInContainerEvent saveIntoDatabase : " + oldPositions.get(tile) + " --> " + tile.getPosition());
        }


		RuntimeExceptionDao<FolderTileRecord, Integer> folderTileDao = db.getFolderTileDao();
	    RuntimeExceptionDao<AppTileRecord, Integer> appTileDao = db.getAppTileDao();
	    RuntimeExceptionDao<SimpleTileRecord, Integer> simpleTileDao = db.getSimpleTileDao();
	    RuntimeExceptionDao<WidgetTileRecord, Integer> widgetTileDao = db.getWidgetTileDao();

        for(Tile tile : oldPositions.keySet()) {
            if (tile.getPolicy().getType() == TileType.FOLDER_TILE) {
                DataStore.updateFolderTile(tile, folderTileDao);
            } else if (tile.getPolicy().getType() == TileType.APP_TILE) {
                // App and widget tiles are cast because their update helpers take the concrete
                // types, so a tile reporting such a type must be that class.
                DataStore.updateAppTile((AppTile) tile, appTileDao);
            } else if (tile.getPolicy().getType() == TileType.SIMPLE_TILE) {
                DataStore.updateSimpleTile(tile, simpleTileDao);
            } else if (tile.getPolicy().getType() == TileType.WIDGET_TILE) {
                DataStore.updateWidgetTile((WidgetTile) tile, widgetTileDao);
            } else {
                throw new RuntimeException("Not support.");
            }
        }

		return true;
	}
}
