/*
 * Lists the menu entries as enum constants, each pairing a title string, an icon drawable and the
 * layout view id that LauncherMenu binds and reports on click.
 */
package net.brivilin.launcher.menu;

import net.brivilin.launcher.R;

enum LauncherMenuItem {
    SYSTEM_SETTINGS(R.string.menu_item_settings, R.drawable.system_settings, R.id.menu_system_settings),
    ADD_WIDGET(R.string.menu_item_widget, R.drawable.add_widget, R.id.menu_widget),
    WALL_PAPER(R.string.menu_item_wall_paper, R.drawable.select_wallpaper, R.id.menu_wallpaper);
    public final int titleRes;
    public final int iconRes;
    /**
     * Must be distinct across constants, since LauncherMenu keys its map by it and a duplicate
     * would replace an entry.
     */
    public final int viewId;

    LauncherMenuItem(int titleRes, int iconRes, int viewId) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.viewId = viewId;
    }
}
