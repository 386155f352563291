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
 * Keeps the container, the position involved and both tiles.
 */
public class TileReplacedEvent extends GatedEvent implements SaveEvent {

	private Logger logger = LogFactory.getLogger("TileReplacedEvent");
	public final Container container;
	
	
	public final GridPosition replacedTile;
	public final Tile oldTile;
	public final Tile newTile;
	
	public TileReplacedEvent(Container container, GridPosition replacedTile, Tile oldTile, Tile newTile) {
		this.container = container;
		this.replacedTile = replacedTile;
		this.oldTile  = oldTile;
		this.newTile = newTile;
	}

	@Override
	public boolean save(DataStore db) {
		logger.i("TileReplacedEvent saveIntoDatabase: " + replacedTile);
		db.deleteTile(oldTile);
		db.insertTile(newTile);
        // Always true; the results of both calls are ignored.
        return true;
	}
	
}
