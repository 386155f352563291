package net.brivilin.launcher.desktop;

/**
 * A page of the desktop or the dock, as the drag controller sees it; EMPTY stands for a page that
 * has no layout yet.
 */
public interface DesktopItem {
    /**
     * Has no members, so it can never take a drop: the controller uses only items that are
     * DropTargets.
     */
    DesktopItem EMPTY = new DesktopItem() {
    };
}
