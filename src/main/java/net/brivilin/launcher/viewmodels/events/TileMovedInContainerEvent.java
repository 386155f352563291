/*
 * Records one tile moved within its container, keeping the position it had before. Saving logs the
 * old and current positions, then picks the data store update helper by the tile's type and
 * returns that helper's result. An unknown type throws a runtime exception. Each DAO is fetched
 * only for the branch taken.
 */
package net.brivilin.launcher.viewmodels.events;

import com.noveogroup.android.log.Logger;

import net.brivilin.launcher.database.TileType;
import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.db.SaveEvent;
import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.viewmodels.AppTile;
import net.brivilin.launcher.viewmodels.GridPosition;
import net.brivilin.launcher.viewmodels.Tile;
import net.brivilin.launcher.viewmodels.WidgetTile;
import net.brivilin.shared.logging.LogFactory;

/**
 * Neither field is set by a constructor; both must be assigned before save runs.
 */
public class TileMovedInContainerEvent extends GatedEvent implements SaveEvent{

	public Tile tile;
	public GridPosition oldPosition;
	private Logger logger = LogFactory.getLogger("TileMovedInContainerEvent");
	@Override
	public boolean save(DataStore db) {
		logger.i("TileMovedInContainerEvent saveIntoDatabase: " + oldPosition + " --> " + tile.getPosition());
		boolean updated = false;
		if (tile.getPolicy().getType() == TileType.FOLDER_TILE) {
			updated = DataStore.updateFolderTile(tile, db.getFolderTileDao());
		} else if (tile.getPolicy().getType() == TileType.APP_TILE) {
			// App and widget tiles are cast, so a tile reporting either type must be an instance
			// of the matching class or a ClassCastException follows.
			updated = DataStore.updateAppTile((AppTile) tile, db.getAppTileDao());
		} else if (tile.getPolicy().getType() == TileType.SIMPLE_TILE) {
			updated = DataStore.updateSimpleTile(tile, db.getSimpleTileDao());
		} else if (tile.getPolicy().getType() == TileType.WIDGET_TILE) {
			updated = DataStore.updateWidgetTile((WidgetTile) tile, db.getWidgetTileDao());
		} else {
			throw new RuntimeException("Not support.");
		}
		return updated;
	}
	
}
