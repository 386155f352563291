package net.brivilin.launcher.viewmodels;

import java.util.List;

public class ScreenListLoader {
    private final List<ResizableTile> screens;

    public ScreenListLoader(List<ResizableTile> screens) {
        this.screens = screens;
    }

    /**
     * Adds screens directly, with no events and no type-by-index creation. Each tile must be a
     * Screen.
     */
    public void populate(ScreenList list) {
        for (ResizableTile tile : this.screens) {
            list.screens.add((Screen) tile);
        }
    }
}
