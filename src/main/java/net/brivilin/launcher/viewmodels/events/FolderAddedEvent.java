/*
 * Records that a folder was added. Saving logs the folder title and hands the folder to the data
 * store's insert, returning whatever that insert reports.
 */
package net.brivilin.launcher.viewmodels.events;

import com.noveogroup.android.log.Logger;

import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.db.SaveEvent;
import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.viewmodels.Folder;
import net.brivilin.shared.logging.LogFactory;

public class FolderAddedEvent extends GatedEvent implements SaveEvent {

    private Logger logger = LogFactory.getLogger("FolderAddedEvent");
	public final Folder folder;

	public FolderAddedEvent(Folder folder) {
		this.folder = folder;
	}

	@Override
	public boolean save(DataStore db) {
		logger.i("saveIntoDatabase: " + folder.getTitle());
		return db.insertUserFolder(folder);
	}

}
