/*
 * Handles a drop on one button of the drag action bar. The view id picks the action run on the
 * dropped tile, and the pressed state lights the button while a drag hovers over it.
 */
package net.brivilin.launcher.desktop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import net.brivilin.launcher.LauncherRoot;
import net.brivilin.launcher.R;
import net.brivilin.launcher.viewmodels.AppTile;
import net.brivilin.launcher.viewmodels.Tile;

/**
 * One action of the bar shown during a drag: uninstall, app info, remove or to-desktop, chosen
 * by its view id. A tile dropped on it gets that action.
 */
public class ActionView extends TextView implements DropTarget {
    public ActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isDropTarget() {
        // Hidden buttons are skipped, so a drag passing over where one would be does not hit it.
        return getVisibility() == VISIBLE;
    }

    @Override
    public void onDrop(DragInfo info) {
        // The controller starts drags only for views tagged with a Tile, so this cast holds for
        // its drags.
        Tile tile = (Tile) info.dragItem;
        int id = getId();
        if (id == R.id.action_uninstall) {
            // Uninstall and info need an AppTile; the package of its component names the system
            // screen to open.
            new UninstallShortcut(((AppTile) tile).getComponentName().getPackageName()).launch(getContext());
        } else if (id == R.id.action_info) {
            new AppDetailsShortcut(((AppTile) tile).getComponentName().getPackageName()).launch(getContext());
        } else if (id == R.id.action_remove) {
            tile.getOwner().removeTile(tile);
        } else if (id == R.id.action_to_desktop) {
            new ScreenOpenEvent(tile).publish();
        }
        // The pressed look set in onDragOver is cleared after any action.
        setPressed(false);
    }

    @Override
    public void onDragExit(DragInfo info) {
        setPressed(false);
    }

    @Override
    public void onDragOver(DragInfo info) {
        // Called on each move over the button, so the pressed look stays as long as the finger is
        // on it.
        setPressed(true);
    }

    @Override
    public void onDragEnd(DragInfo info) {
        setPressed(false);
    }

    @Override
    public boolean canAcceptDrop(DragInfo info) {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void getLocationInLauncher(Rect rect) {
        LauncherRoot.getInstance().getRectInRoot(this, rect);
    }

    @Override
    public void removeDragChild(View view) {
    }

    @Override
    public void onDropCompleted(View target, DragInfo info, boolean success, boolean isFlingToDelete) {
    }
}
