/*
 * Records that a tile left a container. Saving logs the position it was removed from, deletes the
 * tile through the data store and returns the delete's result.
 */
package net.brivilin.launcher.viewmodels.events;

import com.noveogroup.android.log.Logger;

import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.db.SaveEvent;
import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.viewmodels.GridPosition;
import net.brivilin.launcher.viewmodels.Tile;
import net.brivilin.launcher.viewmodels.Container;
import net.brivilin.shared.logging.LogFactory;

/**
 * Keeps the container, the tile and the position it was removed from.
 */
public class TileRemovedEvent extends GatedEvent implements SaveEvent {

	private Logger logger = LogFactory.getLogger("TileRemovedEvent");
	public final Container container;
	public final Tile tile;
	public final GridPosition oldPosition;
	
	public TileRemovedEvent(Container container, 
			Tile tile, GridPosition oldPosition) {
		this.container = container;
		this.tile = tile;
		this.oldPosition = oldPosition;

	}
	
	@Override
	public boolean save(DataStore db) {
		boolean updated = false;
		logger.i("TileRemovedEvent saveIntoDatabase: " + oldPosition);
		// Only the tile is passed to the delete. The container and old position serve listeners
		// and logging, not the database.
		updated = db.deleteTile(tile);
		return updated;
	}
	
}
