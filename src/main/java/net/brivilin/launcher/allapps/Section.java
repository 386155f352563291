package net.brivilin.launcher.allapps;

import java.util.List;

import net.brivilin.launcher.viewmodels.AppTile;

/**
 * Each section row has a title and up to four tiles.
 * 
 */
class Section {
    /**
     * title is the section key shared by every row of that section; tiles holds one to four
     * entries.
     */
    Section(String title, List<AppTile> tiles) {
        super();
        this.title = title;
        this.tiles = tiles;
    }
    public final String title;
    public final List<AppTile> tiles;
}
