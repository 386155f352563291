/*
 * Records that a folder was removed. Saving deletes the matching folder row by id through an
 * ORMLite delete builder.
 */
package net.brivilin.launcher.viewmodels.events;

import java.sql.SQLException;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.noveogroup.android.log.Logger;

import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.db.SaveEvent;
import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.viewmodels.Folder;
import net.brivilin.launcher.viewmodels.UserFolder.FolderRecord;
import net.brivilin.shared.logging.LogFactory;

public class FolderRemovedEvent extends GatedEvent implements SaveEvent {

	private Logger logger = LogFactory.getLogger("FolderRemovedEvent");
	public final Folder folder;
	
	public FolderRemovedEvent(Folder folder) {
		this.folder = folder;
	}

	@Override
	public boolean save(DataStore db) {
		logger.i("FolderRemovedEvent saveIntoDatabase: " + folder.getTitle());
		boolean deleted = false;
		DeleteBuilder<FolderRecord, Integer> folderDao = db.getFolderDao().deleteBuilder();
		// The record is built from the folder only to read the id used in the where clause.
		FolderRecord record = new FolderRecord(folder);
		// An SQLException is printed and swallowed, so save then returns false, the same result as
		// when no row matched.
		try {
			folderDao.where().eq("id", record.getId());
			// delete() returns the number of rows removed, and any positive count means success.
			if(folderDao.delete() > 0)
				deleted = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return deleted;
	}

}
