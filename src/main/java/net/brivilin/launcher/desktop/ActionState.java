/*
 * Holds which action-bar buttons to show and whether to show the status cover; DragControllerBase
 * reads these flags when it animates the action container in or out.
 */
package net.brivilin.launcher.desktop;

public class ActionState {
    public boolean showUninstall;

    public boolean showToDesktop;

    public boolean showRemove;

    public boolean showStatusCover;

    public boolean showInfo;

    /**
     * Returns a state with every flag false, which hides every action, the separator and nothing
     * more.
     */
    public static ActionState createDefault() {
        ActionState result = new ActionState();

        result.showUninstall = false;
        result.showInfo = false;
        result.showRemove = false;
        result.showStatusCover = false;
        result.showToDesktop = false;

        return result;
    }
}
