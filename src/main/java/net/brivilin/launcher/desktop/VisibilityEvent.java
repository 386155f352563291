/*
 * Base for action-bar events; show is true to slide the bar in and false to slide it out.
 */
package net.brivilin.launcher.desktop;

public abstract class VisibilityEvent extends ControllerEvent {
    public final boolean show;

    public VisibilityEvent(boolean show) {
        this.show = show;
    }
}
