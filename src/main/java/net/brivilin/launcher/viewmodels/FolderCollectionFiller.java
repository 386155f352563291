package net.brivilin.launcher.viewmodels;

import java.util.List;

/**
 * Bulk-loads a list of folders into a collection, going around its add methods.
 */
public class FolderCollectionFiller {
	private final List<Folder> items;

	public FolderCollectionFiller(List<Folder> items) {
		this.items = items;
	}
	/**
	 * Fills the collection directly and posts no added events. The checks go from most to least
	 * specific type, and only the first match counts. An item that is none of these types goes
	 * into allItems only. When there are several recent or tools folders, the last one wins.
	 */
	public void fillInto(FolderCollection collection) {
		// allItems keeps the given order, including items that match no typed list.
		collection.allItems.addAll(items);
		for (Folder folder : items) {
			folder.setCollection(collection);
			if(folder instanceof RecentFolder) {
				collection.recentFolder = (RecentFolder) folder;
			} else if(folder instanceof CategoryFolder) {
				collection.categoryFolders.add((CategoryFolder) folder);
			} else if(folder instanceof UserFolder) {
				collection.folders.add((UserFolder) folder);
			} else if(folder instanceof AplusToolFolder) {
				collection.toolsFolder = (AplusToolFolder) folder;
			}
		}
	}

}
