package net.brivilin.launcher.viewmodels;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.google.common.collect.Lists;

import net.brivilin.launcher.models.Category;
import net.brivilin.launcher.viewmodels.events.FolderAddedEvent;
import net.brivilin.launcher.viewmodels.events.FolderRemovedEvent;
import net.brivilin.launcher.viewmodels.scheduling.AddFolderTask;

/**
 * Keeps allItems and the typed lists (appTiles, folders, hotseat, trash) in step, and reports
 * every add and remove to the host.
 */
public class TileCollection implements Iterable<Folder> {
	RecentFolder hotseat;
	AplusToolFolder trash;
	final List<CategoryFolderTile> appTiles;
	final List<UserFolder> folders;
	final List<Folder> allItems;
	private final LauncherModel host;
	public TileCollection(LauncherModel host) {
		this.host = host;
		appTiles = Lists.newArrayList();
		folders = Lists.newArrayList();
		allItems = Lists.newArrayList();
	}
	public Collection<Folder> asCollection() {
		return Collections.unmodifiableCollection(allItems);
	}
	@Override
	public Iterator<Folder> iterator() {
		return allItems.iterator();
	}
	public int count() {
		return allItems.size();
	}
	public CategoryFolderTile getOrCreateAppTile(Category category) {
		CategoryFolderTile existing = null;
		for (CategoryFolderTile categoryFolderTile : appTiles) {
			// Compares by reference, so a category equal to an existing one but a different
			// instance still gets a new tile.
			if(category == categoryFolderTile.getCategory()) {
				existing = categoryFolderTile;
				break;
			}
		}
		return existing == null ? createAppTile(category) : existing;
	}
	public UserFolder addFolder() {
		// The folder is added to both lists before listeners hear of it, so they already see it in
		// the collection.
		UserFolder tile = UserFolder.createNew();
		folders.add(tile);
		allItems.add(tile);
		tile.setVisibilityRule(this);
		dispatchAdded(tile);
		return tile;
	}
	private CategoryFolderTile createAppTile(Category category) {
		CategoryFolderTile tile = new CategoryFolderTile(category);
		appTiles.add(tile);
		allItems.add(tile);
		tile.setVisibilityRule(this);
		dispatchAdded(tile);
		// Only category tiles schedule an AddFolderTask. User folders and trash are reported only
		// through the host event.
		notifyAppTileAdded(tile);
		return tile;
	}
	private void notifyAppTileAdded(CategoryFolderTile tile) {
		new AddFolderTask(tile).post();
	}
	public boolean removeItem(Folder item) {
		boolean removed = false;
		if(item != null) {
			// Taken out of allItems even when no typed list held it. In that case removed stays
			// false and no event fires.
			allItems.remove(item);
			if(item instanceof CategoryFolderTile) {
				removed = appTiles.remove(item);
			}
			if(item instanceof UserFolder) {
				removed = folders.remove(item);
			}
			if(item == hotseat) {
				hotseat = null;
				removed = true;
			}
			if(item == trash) {
				trash = null;
				removed = true;
			}
			// The entrance tile is removed only when the item was actually tracked, so an unknown
			// item leaves the grid alone.
			if(removed && item.hasEntranceTile()) {
				item.getEntranceTile().removeSelf();
			}
			if(removed) {
				// The visibility rule is cleared before the event, so listeners see a detached
				// folder.
				item.setVisibilityRule((TileCollection) null);
				dispatchRemoved(item);
			}
		}
		return removed;
	}
	public Collection<UserFolder> getFolders() {
		return Collections.unmodifiableCollection(folders);
	}
	
	public AplusToolFolder getTrash() { return trash; }

	public AplusToolFolder createTrash() {
		// Replaces any earlier trash without removing it from allItems.
		trash = new AplusToolFolder();
		allItems.add(trash);
		trash.setVisibilityRule(this);
		dispatchAdded(trash);
		return trash;
	}
	public Collection<CategoryFolderTile> getAppTiles() {
		return Collections.unmodifiableCollection(appTiles);
	}
	private void dispatchAdded(Folder folder) {
		host.folderAdded.post(new FolderAddedEvent(folder));
	}
	private void dispatchRemoved(Folder folder) {
		host.folderRemoved.post(new FolderRemovedEvent(folder));
	}
}
