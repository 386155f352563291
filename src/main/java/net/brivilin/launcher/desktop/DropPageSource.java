package net.brivilin.launcher.desktop;

import java.util.List;

/**
 * Names the pages that take drops right now: on the home screen the dock and the page in view,
 * in the open drawer its page in view.
 */
public interface DropPageSource {
    /**
     * Read on every finger move. Only items that are DropTargets and report isDropTarget true are
     * used.
     */
    List<DesktopItem> getDropPages();
}
