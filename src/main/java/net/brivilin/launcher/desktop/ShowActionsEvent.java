/*
 * Slides the action bar in with the chosen actions and status cover; the state is built once and
 * reused on each dispatch.
 */
package net.brivilin.launcher.desktop;

public class ShowActionsEvent extends VisibilityEvent {
    private ActionState state; //本次的状态

    /**
     * Arguments come in the order uninstall, to-desktop, remove, info, then status cover, which
     * differs from the field order of ActionState.
     */
    public ShowActionsEvent(boolean showUninstall, boolean showToDesktop,
                            boolean showRemove, boolean showInfo, boolean showStatusCover) {
        super(true);

        this.state = new ActionState();
        this.state.showUninstall = showUninstall;
        this.state.showToDesktop = showToDesktop;
        this.state.showRemove = showRemove;
        this.state.showStatusCover = showStatusCover;
        this.state.showInfo = showInfo;
    }

    @Override
    public void onEvent(DragControllerBase controller) {
        controller.animateActions(show, state);
    }
}
