package net.brivilin.launcher.viewmodels.events;

import java.sql.SQLException;

import com.j256.ormlite.f.d;

import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.db.ItemFilter;
import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.viewmodels.FolderTile2;
import net.brivilin.launcher.viewmodels.UserFolder.FolderRecord;
import net.brivilin.shared.logging.LogFactory;

/**
 * Deletes the folder's row by id; true only when at least one row was removed.
 */
public class FolderRemovedEvent extends GatedEvent implements ItemFilter {

	private com.c.a.a.c logger = LogFactory.getLogger("FolderRemovedEvent");
	public final FolderTile2 folder;
	
	public FolderRemovedEvent(FolderTile2 folder) {
		this.folder = folder;
	}

	@Override
	public boolean matches(DataStore db) {
		logger.b("FolderRemovedEvent saveIntoDatabase: " + folder.notifyEmptied());
		boolean deleted = false;
		d<FolderRecord, Integer> folderDao = db.getFolderDao().d();
		FolderRecord record = new FolderRecord(folder);
		try {
			folderDao.d().a("id", record.getId());
			if(folderDao.b() > 0)
				deleted = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return deleted;
	}

}
