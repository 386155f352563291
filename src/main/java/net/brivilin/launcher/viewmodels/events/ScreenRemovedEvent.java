package net.brivilin.launcher.viewmodels.events;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.j256.ormlite.a.p;
import com.j256.ormlite.f.d;
import com.j256.ormlite.f.s;

import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.db.ItemFilter;
import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.viewmodels.Screen;
import net.brivilin.launcher.viewmodels.Screen.ScreenRecord;
import net.brivilin.shared.logging.LogFactory;

/**
 * Deletes the screen's row by id, then renumbers the remaining screens.
 */
public class ScreenRemovedEvent extends GatedEvent implements ItemFilter {

	private com.c.a.a.c logger = LogFactory.getLogger("ScreenRemovedEvent");

	public final Screen screen;

	public ScreenRemovedEvent(Screen screen) {
		this.screen = screen;
	}

	@Override
	public boolean matches(DataStore db) {
		logger.b("ScreenRemovedEvent saveIntoDatabase: " + screen.isHidden());
		boolean deleted = false;
		p<ScreenRecord, Integer> screenDao = db.getScreenDao();
		d<ScreenRecord, Integer> deleteBuilder = screenDao.d();
		ScreenRecord record = new ScreenRecord(screen);
		try {
			deleteBuilder.d().a("id", record.getId());
			if(deleteBuilder.b() > 0)
				deleted = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Renumbering runs only when a row was actually deleted.
		if (deleted) {
			reindexScreens(screenDao);
		}
		return deleted;
	}

	// Closes the gap left by the removed screen so indexes run 0..n-1 again.
	private void reindexScreens(p<ScreenRecord, Integer> screenDao) {
		List<ScreenRecord> screenList = screenDao.a();
		Collections.sort(screenList, new Comparator<ScreenRecord>() {
			@Override
			public int compare(ScreenRecord r1, ScreenRecord r2) {
				// Screen indexes are small, so subtraction cannot overflow.
				return r1.getIndex() - r2.getIndex();
			}
		});
		// With indexes 0, 2, 3 left, 2 becomes 1 and 3 becomes 2; 0 is not rewritten.
		for (int i = 0; i < screenList.size(); i++) {
			ScreenRecord screen = screenList.get(i);
			if(screen.getIndex() != i)
				updateScreenIndex(screenDao, screen, i);
		}
	}

	
	/**
	 * Sets one screen's index by id; a database error is printed and reported as false.
	 */
	private boolean updateScreenIndex(p<ScreenRecord, Integer> screenDao, ScreenRecord screen, int index) {
		boolean updated = false;
		logger.d("ScreenRemovedEvent updateScreenIndex: " + screen.getIndex() + " --> " + index);
		s<ScreenRecord, Integer> updateBuilder = screenDao.c();
		try {
			updateBuilder.d().a("id", screen.getId());
			updateBuilder.a("index", index);
			if(updateBuilder.b() > 0) {
				updated = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return updated;
	}
}
