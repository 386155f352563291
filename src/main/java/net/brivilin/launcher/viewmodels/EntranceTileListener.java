/*
 * Handler for a tile's deleted event that clears the folder's entrance tile when the deleted tile
 * is that same object; deleting other tiles leaves it unchanged.
 */
package net.brivilin.launcher.viewmodels;

import net.brivilin.launcher.EventHandler;
import net.brivilin.launcher.viewmodels.events.TileEvent;

class EntranceTileListener extends EventHandler<TileEvent> {
    final Folder folder;

    public EntranceTileListener(Folder folder) {
        super("Folder Entrance Tile");
        this.folder = folder;
    }

    @Override
    public void handle(Object sender, TileEvent args) {
        if (folder.entranceTile == args.tile) {
            folder.entranceTile = null;
        }
    }
}
