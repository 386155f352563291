/*
 * Task that wraps a folder in a new folder tile when it runs, then asks the launcher model's
 * screens to find or create a place for that tile, passing 1.
 */
package net.brivilin.launcher.viewmodels.scheduling;

import net.brivilin.launcher.viewmodels.FolderTile;
import net.brivilin.launcher.viewmodels.Folder;
import net.brivilin.launcher.viewmodels.LauncherModel;

public class AddFolderTask extends Task {

    private final Folder container;

    public AddFolderTask(Folder container) {
        this.container = container;
    }


    @Override
    public void run() {
        FolderTile tile = new FolderTile(container);
        LauncherModel.getInstance().getScreens().findOrCreateFor(1, tile);
    }

}
