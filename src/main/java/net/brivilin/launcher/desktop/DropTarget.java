package net.brivilin.launcher.desktop;

import android.graphics.Rect;
import android.view.View;

/**
 * A view that dragged tiles can be dropped on, and that a drag can start from.
 */
public interface DropTarget {
    /**
     * When false, the controller skips this page as a target.
     */
    boolean isDropTarget();

    void onDrop(DragInfo info);

    /**
     * The drag has come over this target.
     */
    default void onDragEnter(DragInfo info) {
    }

    void onDragExit(DragInfo info);

    void onDragOver(DragInfo info);

    void onDragEnd(DragInfo info);

    /**
     * Asked once per drop, before onDrop. onDrop runs only when this returns true.
     */
    boolean canAcceptDrop(DragInfo info);

    void getLocationInLauncher(Rect rect);

    void removeDragChild(View view);

    /**
     * When isFlingToDelete is true, the drop went to an action and the controller ends the drag
     * itself.
     */
    void onDropCompleted(View target, DragInfo info, boolean success, boolean isFlingToDelete);
}
