package net.brivilin.launcher.viewmodels;

import java.util.List;

public class TileCollectionFiller {
	private final List<Folder> items;

	public TileCollectionFiller(List<Folder> items) {
		this.items = items;
	}
	/**
	 * Fills the collection directly and posts no added events. The checks go from most to least
	 * specific type, and only the first match counts. An item that is none of these types goes
	 * into allItems only. When there are several hotseats or trash folders, the last one wins.
	 */
	public void fillInto(TileCollection collection) {
		collection.allItems.addAll(items);
		for (Folder folderTile2 : items) {
			folderTile2.setVisibilityRule(collection);
			if(folderTile2 instanceof RecentFolder) {
				collection.hotseat = (RecentFolder) folderTile2;
			} else if(folderTile2 instanceof CategoryFolderTile) {
				collection.appTiles.add((CategoryFolderTile) folderTile2);
			} else if(folderTile2 instanceof UserFolder) {
				collection.folders.add((UserFolder) folderTile2);
			} else if(folderTile2 instanceof AplusToolFolder) {
				collection.trash = (AplusToolFolder) folderTile2;
			}
		}
	}

}
