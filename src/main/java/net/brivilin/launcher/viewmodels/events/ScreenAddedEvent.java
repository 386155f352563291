package net.brivilin.launcher.viewmodels.events;

import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.db.ItemFilter;
import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.viewmodels.Screen;
import net.brivilin.shared.logging.LogFactory;

/**
 * Inserts the screen's row and returns whether the insert succeeded.
 */
public class ScreenAddedEvent extends GatedEvent implements ItemFilter {

	private com.c.a.a.c logger = LogFactory.getLogger("ScreenAddedEvent");
	public final Screen screen;
	
	public ScreenAddedEvent(Screen screen) {
		this.screen = screen;
	}
	
	@Override
	public boolean matches(DataStore db) {
		logger.b("ScreenAddedEvent saveIntoDatabase: " + screen.getIndex());
		return db.insertScreen(screen);
	}

}
