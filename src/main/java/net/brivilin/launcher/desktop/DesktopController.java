/*
 * Drives a tile drag from long press to drop. startDrag snapshots the tile's view into a DragView
 * added to LauncherRoot and hides the original. onTouchEvent then moves that picture, tracks the
 * DropTarget under the finger with enter, over and exit calls, and turns pages while the finger
 * rests on an edge strip. On up or cancel, drop hands the tile to the target and tells the source.
 * endDrag, reached directly or through DragInfo.completeDrop, removes the picture and shows the
 * original again; a non-null dragInfo marks a drag in progress.
 */
package net.brivilin.launcher.desktop;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import net.brivilin.launcher.LauncherActivity;
import net.brivilin.launcher.LauncherRoot;
import net.brivilin.launcher.R;
import net.brivilin.launcher.viewmodels.AppTile;
import net.brivilin.launcher.viewmodels.Folder;
import net.brivilin.launcher.viewmodels.Tile;
import net.brivilin.launcher.views.TileView;
import net.brivilin.shared.pageindicator.DotPageIndicator;

/**
 * Runs drags on the home screen and in the drawer: a long press lifts a tile into a drag view
 * that follows the finger over the pages, the dock and the action bar; the target under the
 * finger takes the drop, and the page edges turn the page.
 */
public class DesktopController {
    /**
     * Milliseconds the finger must rest on an edge before the first page turn, and between later
     * turns.
     */
    private static final int EDGE_DELAY = 600;
    /**
     * Action button ids, checked in this order before any page.
     */
    private static final int[] ACTION_IDS = {R.id.action_uninstall, R.id.action_info, R.id.action_remove,
            R.id.action_to_desktop};

    private final LauncherActivity launcher;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EdgeView leftEdge;
    private EdgeView rightEdge;
    private DropPageSource dropPageSource;
    private DotPageIndicator pageIndicator;
    private View dragChild;
    private DragInfo dragInfo;
    private DropTarget lastTarget;
    private EdgeView hoveredEdge;
    private int offsetX;
    private int offsetY;

    /**
     * Turns one page toward the hovered edge and reposts itself. Holding on the left edge from 0
     * ms turns pages at 600, 1200 and 1800 ms, until the finger leaves the edge or the drag drops.
     */
    private final Runnable edgeScroll = new Runnable() {
        @Override
        public void run() {
            if (hoveredEdge != null) {
                new ScrollPagerEvent(hoveredEdge == leftEdge ? Direction.LEFT : Direction.RIGHT).publish();
                handler.postDelayed(this, EDGE_DELAY);
            }
        }
    };

    public DesktopController(LauncherActivity launcher) {
        this.launcher = launcher;
    }

    public void setLeftEdge(EdgeView leftEdge) {
        this.leftEdge = leftEdge;
    }

    public void setRightEdge(EdgeView rightEdge) {
        this.rightEdge = rightEdge;
    }

    public void setDropPageSource(DropPageSource dropPageSource) {
        this.dropPageSource = dropPageSource;
    }

    public void bindPager(ScreenPagerAdapter pagerAdapter, DotPageIndicator pageIndicator) {
        this.pageIndicator = pageIndicator;
    }

    /**
     * True while a drag shows the page indicator's extra "+" page.
     */
    public boolean hasExtraPage() {
        return dragInfo != null;
    }

    public View getDragChild() {
        return dragChild;
    }

    /**
     * The view that a landing drag view flies onto: the dragged tile's own view.
     */
    public View getDropDestination() {
        return dragChild instanceof TileView ? ((TileView) dragChild).getDragView() : dragChild;
    }

    public DragInfo getDragInfo() {
        return dragInfo;
    }

    public boolean isDragging() {
        return dragInfo != null;
    }

    /**
     * Lifts the child's tile into a drag; false when the tile can't be dragged.
     */
    public boolean startDrag(View child, DropTarget source) {
        // Refuses a second drag while one is running, a view whose tag is not a Tile, and a tile
        // whose policy forbids dragging.
        if (dragInfo != null || !(child.getTag() instanceof Tile) || !((Tile) child.getTag()).getPolicy().isDraggable()) {
            return false;
        }
        Tile tile = (Tile) child.getTag();
        LauncherRoot root = LauncherRoot.getInstance();
        // For a TileView only its drag view is pictured, and that part's position is where the
        // picture starts.
        View face = getFace(child);
        Bitmap bitmap = CellLayout.getViewBitmap(face);
        DragView dragView = new DragView(launcher, bitmap);
        int[] location = new int[2];
        root.getLocationInRoot(face, location);
        root.addView(dragView, bitmap.getWidth(), bitmap.getHeight());
        dragView.setX(location[0]);
        dragView.setY(location[1]);
        // Keeps the finger's offset inside the picture so the picture doesn't jump. A touch at
        // (250, 400) over a face at (200, 350) gives offset (50, 50), and a later move to (300,
        // 500) puts the picture at (250, 450).
        offsetX = root.getLastTouchX() - location[0];
        offsetY = root.getLastTouchY() - location[1];

        dragChild = child;
        // INVISIBLE rather than GONE, so the tile keeps its place while its picture is dragged;
        // endDrag makes it visible again.
        child.setVisibility(View.INVISIBLE);
        dragInfo = new DragInfo(this, dragView, tile, source);
        if (pageIndicator != null) {
            pageIndicator.setDragMode(true);
        }
        boolean app = tile instanceof AppTile;
        // The action bar's flags come from the tile's kind, policy and owner. The third flag is
        // false for any tile inside a Folder, whatever its policy says.
        new ShowActionsEvent(app && tile.getPolicy().isUserApp(tile), tile.getOwner() instanceof Folder,
                tile.getPolicy().isRemovable() && !(tile.getOwner() instanceof Folder), app, true).publish();
        return true;
    }

    private static View getFace(View child) {
        return child instanceof TileView ? ((TileView) child).getDragView() : child;
    }

    /**
     * Follows the finger, in LauncherRoot's coordinates, while a drag is on.
     */
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drag the event is left to other handlers; during a drag every event is
        // consumed.
        if (dragInfo == null) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragInfo.dragView.setX(x - offsetX);
                dragInfo.dragView.setY(y - offsetY);
                updateEdge(x, y);
                DropTarget target = findTarget(x, y);
                // On a change of target the old one gets onDragExit before the new one gets
                // onDragEnter. onDragOver then goes to the current target on every move.
                if (target != lastTarget && lastTarget != null) {
                    lastTarget.onDragExit(dragInfo);
                }
                if (target != lastTarget && target != null) {
                    target.onDragEnter(dragInfo);
                }
                lastTarget = target;
                if (target != null) {
                    target.onDragOver(dragInfo);
                }
                break;
            case MotionEvent.ACTION_UP:
                drop(findTarget(x, y));
                break;
            case MotionEvent.ACTION_CANCEL:
                drop(null);
                break;
        }
        return true;
    }

    private void updateEdge(int x, int y) {
        EdgeView edge = contains(leftEdge, x, y) ? leftEdge : contains(rightEdge, x, y) ? rightEdge : null;
        // The timer restarts only when the hovered edge changes, so moves within one edge don't
        // delay the next turn.
        if (edge != hoveredEdge) {
            hoveredEdge = edge;
            handler.removeCallbacks(edgeScroll);
            if (edge != null) {
                handler.postDelayed(edgeScroll, EDGE_DELAY);
            }
        }
    }

    private static boolean contains(View view, int x, int y) {
        // A hidden view, or one inside a hidden parent, never contains a point.
        if (view == null || view.getVisibility() != View.VISIBLE || !view.isShown()) {
            return false;
        }
        Rect rect = new Rect();
        LauncherRoot.getInstance().getRectInRoot(view, rect);
        return rect.contains(x, y);
    }

    /**
     * The action under the point, else the page or dock under it.
     */
    DropTarget findTarget(int x, int y) {
        // Actions are checked first, so a button overlapping a page takes the drop.
        for (int id : ACTION_IDS) {
            View action = launcher.findViewById(id);
            if (action instanceof DropTarget && contains(action, x, y)) {
                return (DropTarget) action;
            }
        }
        if (dropPageSource != null) {
            Rect rect = new Rect();
            for (DesktopItem item : dropPageSource.getDropPages()) {
                // Pages that are not DropTargets, such as DesktopItem.EMPTY, or that say they take
                // no drops, are skipped.
                if (item instanceof DropTarget && ((DropTarget) item).isDropTarget()) {
                    ((DropTarget) item).getLocationInLauncher(rect);
                    if (rect.contains(x, y)) {
                        return (DropTarget) item;
                    }
                }
            }
        }
        return null;
    }

    private void drop(DropTarget target) {
        DragInfo info = dragInfo;
        // Edge scrolling stops before the drop so no page turn lands during it.
        hoveredEdge = null;
        handler.removeCallbacks(edgeScroll);
        // A target the finger left before release gets its exit now. A release over the same
        // target sends no exit, only onDragEnd below.
        if (lastTarget != null && lastTarget != target) {
            lastTarget.onDragExit(info);
        }
        boolean accepted = target != null && target.canAcceptDrop(info);
        new HideActionsEvent().publish();
        if (pageIndicator != null) {
            pageIndicator.setDragMode(false);
        }
        // A page or dock target takes the drop without the drag ending here; the drag stays on
        // until endDrag runs, as DragInfo.completeDrop does.
        if (accepted && !(target instanceof ActionView)) {
            target.onDrop(info);
        } else if (accepted) {
            // An action button ends the drag right after its action, so a later completeDrop for
            // this DragInfo does nothing.
            target.onDrop(info);
            info.source.onDropCompleted((View) target, info, true, true);
            endDrag(info);
        } else {
            // A rejected drop or a cancel tells the source, with no target and success false.
            info.source.onDropCompleted(null, info, false, false);
        }
        if (target != null) {
            target.onDragEnd(info);
        }
    }

    /**
     * Ends the drag once its drop has landed; later calls for the same drag do nothing.
     */
    void endDrag(DragInfo info) {
        // The identity check ignores repeated or stale calls once a newer drag, or no drag, is
        // current.
        if (info != dragInfo) {
            return;
        }
        if (info.dragView.getParent() != null) {
            LauncherRoot.getInstance().removeView(info.dragView);
        }
        if (dragChild != null) {
            dragChild.setVisibility(View.VISIBLE);
        }
        dragChild = null;
        dragInfo = null;
        lastTarget = null;
    }
}
