/*
 * Asks the controller to slide the action bar out; the all-false state hides every action.
 */
package net.brivilin.launcher.desktop;

public class HideActionsEvent extends VisibilityEvent {
    public HideActionsEvent() {
        super(false);
    }

    @Override
    public void onEvent(DragControllerBase controller) {
        controller.animateActions(false, ActionState.createDefault());
    }
}
