/*
 * Writes the whole model to a data store: screens first, then folders, then the dock's tiles.
 */
package net.brivilin.launcher.viewmodels;

import net.brivilin.launcher.db.DataStore;

public class ModelBinder {

    public void bindModel(DataStore store, LauncherModel model) {
        new ScreenListSaver().saveAll(store, model.screens);
        new FolderCollectionWriter().writeAll(store, model.folders);
        new ContainerWriter().writeTiles(store, model.dock);
    }
}
