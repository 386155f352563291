/*
 * Records that a screen was removed. Saving deletes the screen's row by id, and only when a row
 * was actually deleted does it renumber the remaining screens. Renumbering reads all screen rows,
 * sorts them by stored index, and updates each row whose index differs from its place in that
 * order.
 */
package net.brivilin.launcher.viewmodels.events;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.noveogroup.android.log.Logger;

import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.db.SaveEvent;
import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.viewmodels.Screen;
import net.brivilin.launcher.viewmodels.Screen.ScreenRecord;
import net.brivilin.shared.logging.LogFactory;

public class ScreenRemovedEvent extends GatedEvent implements SaveEvent {

	private Logger logger = LogFactory.getLogger("ScreenRemovedEvent");

	public final Screen screen;

	public ScreenRemovedEvent(Screen screen) {
		this.screen = screen;
	}

	@Override
	public boolean save(DataStore db) {
		logger.i("ScreenRemovedEvent saveIntoDatabase: " + screen.isHidden());
		boolean deleted = false;
		RuntimeExceptionDao<ScreenRecord, Integer> screenDao = db.getScreenDao();
		DeleteBuilder<ScreenRecord, Integer> deleteBuilder = screenDao.deleteBuilder();
		// The record is built only to get the id for the where clause.
		ScreenRecord record = new ScreenRecord(screen);
		try {
			deleteBuilder.where().eq("id", record.getId());
			if(deleteBuilder.delete() > 0)
				deleted = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// When nothing was deleted, reindexing is skipped and the existing indexes stay untouched.
		if (deleted) {
			reindexScreens(screenDao);
		}
		return deleted;
	}

	// Closes the gap left by the removed screen so indexes run 0..n-1 again.
	private void reindexScreens(RuntimeExceptionDao<ScreenRecord, Integer> screenDao) {
		List<ScreenRecord> screenList = screenDao.queryForAll();
		Collections.sort(screenList, new Comparator<ScreenRecord>() {
			@Override
			public int compare(ScreenRecord r1, ScreenRecord r2) {
				// Sorts ascending by stored index.
				return r1.getIndex() - r2.getIndex();
			}
		});
		for (int i = 0; i < screenList.size(); i++) {
			ScreenRecord screen = screenList.get(i);
			// Example: after index 1 is removed from 0,1,2, the sorted rows hold 0,2. The row at
			// position 1 has index 2 and is updated to 1, while row 0 is left alone.
			if(screen.getIndex() != i)
				updateScreenIndex(screenDao, screen, i);
		}
	}

	
	/**
	 * Sets one row's index column by id. An SQLException is printed and yields false, and the
	 * caller does not use the result.
	 */
	private boolean updateScreenIndex(RuntimeExceptionDao<ScreenRecord, Integer> screenDao, ScreenRecord screen, int index) {
		boolean updated = false;
		logger.e("ScreenRemovedEvent updateScreenIndex: " + screen.getIndex() + " --> " + index);
		UpdateBuilder<ScreenRecord, Integer> updateBuilder = screenDao.updateBuilder();
		try {
			updateBuilder.where().eq("id", screen.getId());
			updateBuilder.updateColumnValue("index", index);
			if(updateBuilder.update() > 0) {
				updated = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return updated;
	}
}
