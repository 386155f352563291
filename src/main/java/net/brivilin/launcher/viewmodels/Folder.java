/*
 * Base class for folders. Tiles are kept in a ListTileContainer, and at most one entrance tile is
 * tracked, with a listener that clears it when that tile is deleted. When removing a tile leaves a
 * removable folder empty, the entrance tile is removed as well. An emptied folder also leaves its
 * FolderCollection through handleEmpty.
 */
package net.brivilin.launcher.viewmodels;

import android.graphics.drawable.Drawable;

import com.google.common.base.Preconditions;

import net.brivilin.launcher.EventHandler;
import net.brivilin.launcher.viewmodels.events.TileEvent;

public abstract class Folder extends Container {
    private EventHandler<TileEvent> entranceListener;

    protected Folder() {
        super();
        setTiles(new ListTileContainer(this, 4));
    }

    Tile entranceTile;
    public Tile getEntranceTile() {
        return entranceTile;
    }
    void setEntranceTile(Tile tile) {
        if (tile != entranceTile) {
            // Only changes to or from null are allowed. With A set, setEntranceTile(B) throws
            // IllegalStateException; setEntranceTile(null) followed by setEntranceTile(B)
            // succeeds.
            Preconditions.checkState(entranceTile == null || tile == null,
                    "Multiple entrance tile bounded to folder: %s -> %s", entranceTile, tile);
            entranceTile = tile;
            if (tile != null) {
                // Each new entrance tile gets its own listener on its deleted event, so deleting
                // it clears this field.
                entranceListener = new EntranceTileListener(this);
                tile.deletedEvent.addSubscriber(entranceListener);
            }
        }
    }

    @Override
    public Tile removeTileAt(GridPosition position) {
        Tile result = super.removeTileAt(position);
        // Applies only under a removable policy and once the folder is empty; entranceTile is
        // cleared after removeSelf whether or not the deleted event already cleared it.
        if (getPolicy().isRemovable() && isEmpty() && entranceTile != null) {
            entranceTile.removeSelf();
            entranceTile = null;
        }
        return result;
    }

    public boolean moveTile(Tile srcTile, Tile targetTile) {
        // Moves srcTile to the target's current position; the result is whatever the tile
        // container reports.
        return getTiles().moveTile(srcTile, targetTile.getPosition());
    }

    public MoreAppsTile getMoreAppsTile() {
        return null;
    }

    public boolean hasEntranceTile() {
        return getEntranceTile() != null;
    }

    private FolderCollection collection;

    @Override
    public boolean handleEmpty() {
        // An emptied folder leaves its collection; with no collection set it stays.
        return collection != null ? collection.removeItem(this) : false;
    }

    public void setCollection(FolderCollection collection) {
        this.collection = collection;
    }

    public abstract String getTitle();

    public abstract Drawable getIcon();
}
