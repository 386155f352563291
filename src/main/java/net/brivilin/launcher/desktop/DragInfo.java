package net.brivilin.launcher.desktop;

/**
 * What is being dragged: the picture under the finger, the tile, and where it came from.
 */
public class DragInfo {
    public final DragView dragView;
    public final Object dragItem;
    public final DropTarget source;
    /**
     * The controller that runs the drag. completeDrop passes this drag back to it.
     */
    private final DesktopController controller;

    public DragInfo(DesktopController controller, DragView dragView, Object dragItem, DropTarget source) {
        this.controller = controller;
        this.dragView = dragView;
        this.dragItem = dragItem;
        this.source = source;
    }

    /**
     * Called once the drop has landed; ends the drag.
     */
    public void completeDrop() {
        // Repeat calls do nothing, because endDrag ignores a drag that is no longer the current
        // one.
        controller.endDrag(this);
    }
}
