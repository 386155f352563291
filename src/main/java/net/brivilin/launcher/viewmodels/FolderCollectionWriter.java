/*
 * Saves every folder in the collection. Each folder's record is inserted before that folder's
 * tiles, which a new ContainerWriter writes.
 */
package net.brivilin.launcher.viewmodels;

import net.brivilin.launcher.db.DataStore;

public class FolderCollectionWriter {

	public void writeAll(DataStore data, FolderCollection collection) {
		for (Folder folder : collection) {
			data.insertUserFolder(folder);
			ContainerWriter containerWriter = new ContainerWriter();
			containerWriter.writeTiles(data, folder);
		}
		
	}
	
	

}
