/*
 * Writes every screen in list order: the screen's own row first, then its tiles through a new
 * ContainerWriter.
 */
package net.brivilin.launcher.viewmodels;

import net.brivilin.launcher.db.DataStore;

public class ScreenListSaver {
    public void saveAll(DataStore store, ScreenList list) {
        for (Screen screen : list) {
            store.insertScreen(screen);
            new ContainerWriter().writeTiles(store, screen);
        }
    }
}
