package net.brivilin.launcher.desktop;

import java.util.List;

/**
 * Names the pages that take drops right now: the dock and the page in view.
 */
public interface CategoryTabSource {
    List<DesktopItem> collectListeners();
}
