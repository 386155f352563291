/*
 * Records that a screen was added. Saving logs the screen's index and returns the result of
 * inserting the screen through the data store, so success depends entirely on that insert.
 */
package net.brivilin.launcher.viewmodels.events;

import com.noveogroup.android.log.Logger;

import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.db.SaveEvent;
import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.viewmodels.Screen;
import net.brivilin.shared.logging.LogFactory;

public class ScreenAddedEvent extends GatedEvent implements SaveEvent {

	private Logger logger = LogFactory.getLogger("ScreenAddedEvent");
	public final Screen screen;
	
	public ScreenAddedEvent(Screen screen) {
		this.screen = screen;
	}
	
	@Override
	public boolean save(DataStore db) {
		logger.i("ScreenAddedEvent saveIntoDatabase: " + screen.getIndex());
		return db.insertScreen(screen);
	}

}
