/*
 * Copies containers loaded elsewhere into a ScreenList in list order, casting each to Screen,
 * without creating screens or posting added events.
 */
package net.brivilin.launcher.viewmodels;

import java.util.List;

public class ScreenListLoader {
    private final List<GridContainer> screens;

    public ScreenListLoader(List<GridContainer> screens) {
        this.screens = screens;
    }

    public void populate(ScreenList list) {
        for (GridContainer tile : this.screens) {
            list.screens.add((Screen) tile);
        }
    }
}
