/*
 * Callback for LauncherMenu that receives the layout view id of the clicked entry.
 */
package net.brivilin.launcher.menu;

public interface OnMenuItemClickListener {
    void onMenuItemClick(int item);
}
