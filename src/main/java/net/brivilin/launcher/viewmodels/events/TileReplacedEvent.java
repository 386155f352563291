/*
 * Records one tile replacing another at a grid position in a container. Saving deletes the old
 * tile and then inserts the new one.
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

public class TileReplacedEvent extends GatedEvent implements SaveEvent {

	private Logger logger = LogFactory.getLogger("TileReplacedEvent");
	public final Container container;
	
	
	public final GridPosition position;
	public final Tile oldTile;
	public final Tile newTile;
	
	public TileReplacedEvent(Container container, GridPosition position, Tile oldTile, Tile newTile) {
		this.container = container;
		this.position = position;
		this.oldTile  = oldTile;
		this.newTile = newTile;
	}

	@Override
	public boolean save(DataStore db) {
		logger.i("TileReplacedEvent saveIntoDatabase: " + position);
		// The delete runs before the insert. Both results are ignored, so save returns true even
		// if either call reports failure.
		db.deleteTile(oldTile);
		db.insertTile(newTile);
        return true;
	}
	
}
