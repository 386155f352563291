/*
 * Records that a tile was added to a container. Saving logs the tile's position, inserts only the
 * tile through the data store and returns that insert's result.
 */
package net.brivilin.launcher.viewmodels.events;

import com.noveogroup.android.log.Logger;

import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.db.SaveEvent;
import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.viewmodels.Tile;
import net.brivilin.launcher.viewmodels.Container;
import net.brivilin.shared.logging.LogFactory;

public class TileAddedEvent extends GatedEvent implements SaveEvent {

	private Logger logger = LogFactory.getLogger("TileAddedEvent");
	/**
	 * The container is carried for listeners, and save does not use it.
	 */
	public final Container container;
	public final Tile tile;	
	public TileAddedEvent(Container container, Tile tile) {
		this.container = container;
		this.tile = tile;
		
	}

	@Override
	public boolean save(DataStore db) {
		logger.i("TileAddedEvent saveIntoDatabase: " + tile.getPosition());
		return db.insertTile(tile);
	}
}
