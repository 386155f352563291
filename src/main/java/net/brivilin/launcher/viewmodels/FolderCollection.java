/*
 * Tracks a launcher model's folders. Every creator builds a folder, adds it to its typed list or
 * slot and to allItems, sets this collection as its owner, and posts a FolderAddedEvent on the
 * host. removeItem reverses those steps in the same order. Category folders are created on demand
 * and then reused; the tools folder occupies a single slot.
 */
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
 * Keeps allItems and the typed lists (categoryFolders, folders, recentFolder, toolsFolder) in
 * step, and reports every add and remove to the host.
 */
public class FolderCollection implements Iterable<Folder> {
	/**
	 * This class never assigns this field; it only clears it in removeItem.
	 */
	RecentFolder recentFolder;
	AplusToolFolder toolsFolder;
	final List<CategoryFolder> categoryFolders;
	final List<UserFolder> folders;
	final List<Folder> allItems;
	private final LauncherModel host;
	public FolderCollection(LauncherModel host) {
		this.host = host;
		categoryFolders = Lists.newArrayList();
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
	public CategoryFolder getOrCreateCategoryFolder(Category category) {
		CategoryFolder existing = null;
		for (CategoryFolder categoryFolderTile : categoryFolders) {
			// Categories are compared by reference, so a distinct but equal Category object would
			// get its own folder.
			if(category == categoryFolderTile.getCategory()) {
				existing = categoryFolderTile;
				break;
			}
		}
		return existing == null ? createCategoryFolder(category) : existing;
	}
	public UserFolder addFolder() {
		UserFolder tile = UserFolder.createNew();
		folders.add(tile);
		allItems.add(tile);
		tile.setCollection(this);
		dispatchAdded(tile);
		return tile;
	}
	private CategoryFolder createCategoryFolder(Category category) {
		CategoryFolder tile = new CategoryFolder(category);
		categoryFolders.add(tile);
		allItems.add(tile);
		tile.setCollection(this);
		dispatchAdded(tile);
		// Only category tiles schedule an AddFolderTask. User folders and the tools folder are reported only
		// through the host event.
		notifyCategoryFolderAdded(tile);
		return tile;
	}
	private void notifyCategoryFolderAdded(CategoryFolder tile) {
		new AddFolderTask(tile).post();
	}
	public boolean removeItem(Folder item) {
		boolean removed = false;
		if(item != null) {
			// allItems is cleared first and unconditionally. The return value depends only on the
			// typed list or slot. Example: a tools folder that an earlier createToolsFolder call
			// replaced is removed from allItems, but the method returns false and posts no event.
			allItems.remove(item);
			if(item instanceof CategoryFolder) {
				removed = categoryFolders.remove(item);
			}
			if(item instanceof UserFolder) {
				removed = folders.remove(item);
			}
			if(item == recentFolder) {
				recentFolder = null;
				removed = true;
			}
			if(item == toolsFolder) {
				toolsFolder = null;
				removed = true;
			}
			// The entrance tile is removed before the owner is cleared and before listeners hear
			// of the removal.
			if(removed && item.hasEntranceTile()) {
				item.getEntranceTile().removeSelf();
			}
			if(removed) {
				item.setCollection(null);
				dispatchRemoved(item);
			}
		}
		return removed;
	}
	public Collection<UserFolder> getFolders() {
		// The view is read-only but live, so it reflects later adds and removes.
		return Collections.unmodifiableCollection(folders);
	}
	
	public AplusToolFolder getToolsFolder() { return toolsFolder; }

	public AplusToolFolder createToolsFolder() {
		// Replaces any earlier tools folder without removing it from allItems.
		toolsFolder = new AplusToolFolder();
		allItems.add(toolsFolder);
		toolsFolder.setCollection(this);
		dispatchAdded(toolsFolder);
		return toolsFolder;
	}
	public Collection<CategoryFolder> getCategoryFolders() {
		return Collections.unmodifiableCollection(categoryFolders);
	}
	private void dispatchAdded(Folder folder) {
		host.folderAdded.post(new FolderAddedEvent(folder));
	}
	private void dispatchRemoved(Folder folder) {
		host.folderRemoved.post(new FolderRemovedEvent(folder));
	}
}
