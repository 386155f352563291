/*
 * Drives the live rearrangement of desktop tiles while one tile is dragged over the cell grid.
 * startReorder builds a ReorderGrid from every other tile. Each reorderViews call picks a push
 * direction from where the drag center sits in the target cell, and the grid pushes tiles out of
 * the target area. Each moved tile's new cell is stored in its layout params, and its view is
 * animated there and then wobbles. animateFromCell sends a view back to its home cell. Animators
 * are tracked per view in two lists, so a newer move can cancel an older one.
 */
package net.brivilin.launcher.desktop;

import android.animation.Animator;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

import net.brivilin.launcher.LauncherRoot;
import net.brivilin.launcher.viewmodels.GridPosition;
import net.brivilin.launcher.viewmodels.GridSize;
import net.brivilin.launcher.viewmodels.Tile;

public class CellReorderer {

    /**
     * Set when a reorder call displaced at least one view; only resetReorder clears it.
     */
    private boolean animating;

    /**
     * Converts cell coordinates to pixel points, and is asked for a new layout after views move.
     */
    private DesktopCellLayout cellLayout;

    /**
     * Looks up the child view that stands at a tile's home cell.
     */
    private ShortcutAndWidgetContainer container;

    /**
     * Grid dimensions, handed to each new ReorderGrid.
     */
    private GridSize gridSize;

    /**
     * Null until startReorder runs, so startReorder must come before reorderViews or resetReorder.
     */
    private ReorderGrid reorderGrid;

    /**
     * Tiles other than the dragged one. The grid keeps a reference to this same list and rereads
     * it on reset, so the list must stay unchanged between startReorder calls.
     */
    private List<Tile> items;

    /**
     * Animators returning views to their home cells. There is at most one per view, because
     * animateFromCell returns early when one already exists.
     */
    List<ViewAnimation> forwardAnimations;

    /**
     * Animators moving views into their temporary cells; animateToCell cancels any earlier entry
     * for the same view before adding a new one.
     */
    List<ViewAnimation> reverseAnimations;

    /**
     * Scratch rectangles reused on every reorder call for the half-cell tests.
     */
    private Rect leftHalfRect;

    private Rect topHalfRect;

    public CellReorderer(DesktopCellLayout cellLayout, ShortcutAndWidgetContainer container, GridSize gridSize) {
        this.cellLayout = cellLayout;
        this.container = container;
        this.reverseAnimations = new ArrayList<ViewAnimation>();
        this.forwardAnimations = new ArrayList<ViewAnimation>();
        this.leftHalfRect = new Rect();
        this.topHalfRect = new Rect();
        this.items = new ArrayList<Tile>();
        this.gridSize = gridSize;
    }

    /**
     * Copies the tiles and drops the dragged one, so the cells it covers count as free in the new
     * grid. List.remove takes out only the first equal element and does nothing if the tile is
     * absent.
     */
    public void startReorder(List<Tile> items, Tile draggedItem) {
        this.items.clear();
        this.items.addAll(items);
        this.items.remove(draggedItem);
        reorderGrid = new ReorderGrid(gridSize, this.items);
    }

    /**
     * Puts every tile back at its home cell in the grid; the views' layout params and running
     * animations are left as they are.
     */
    public void resetReorder() {
        animating = false;
        reorderGrid.reset();
    }

    /**
     * Slides a displaced view back to its home cell (cellX, cellY). The view is laid out at the
     * home cell, and a translation animation covers the offset from where it is drawn now. A call
     * while a return animation for the view is still tracked does nothing.
     */
    public void animateFromCell(final View view) {
        if (hasForwardAnimation(view)) {
            return;
        }
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
        int[] startLoc = cellLayout.cellToPoint(lp.cellX, lp.cellY);
        int[] endLoc = cellLayout.cellToPoint(lp.tempCellX, lp.tempCellY);

        // The end point becomes the view's current drawn position, which is where the motion
        // visually begins.
        endLoc[0] = (int) view.getX();
        endLoc[1] = (int) view.getY();

        // Clearing the flag makes the home cell the view's layout position again.
        lp.isTempLocation = false;
        int w = view.getWidth();
        int h = view.getHeight();

        // We want the animation's final state to match the desired end position.
        view.setLeft(startLoc[0]);
        view.setTop(startLoc[1]);
        view.setRight(view.getLeft() + w);
        view.setBottom(view.getTop() + h);

        // Stops any move toward the temporary cell so that it cannot fight this return move.
        cancelReverseAnimation(view);

        // Passes the x offset and 0, then the y offset and 0, over 200 ms. For example, a view
        // drawn 120 px right of its home cell gives an x pair of 120 and 0.
        Animator animator = LauncherRoot.createTranslateAnimator(view, endLoc[0] - startLoc[0], 0, endLoc[1] - startLoc[1], 0, 200,
                new DecelerateInterpolator(1), new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Zeroing the translation leaves the view exactly at its laid-out home
                        // cell once the motion ends.
                        view.setTranslationX(0);
                        view.setTranslationY(0);

                        // Drops the finished entry, so a later animateFromCell for this view is no
                        // longer skipped.
                        removeForwardAnimation(animation);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

        forwardAnimations.add(new ViewAnimation(animator, view));
    }

    /**
     * Moves a view from where it is drawn into its temporary cell (tempCellX, tempCellY). The view
     * is laid out at the temporary cell and animated from its current offset down to zero. Any
     * forward or reverse animation on the view is cancelled first, so only this move remains.
     */
    private void animateToCell(final View view) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
        int[] startLoc = cellLayout.cellToPoint(lp.tempCellX, lp.tempCellY);
        final int[] endLoc = {(int) view.getX(), (int) view.getY()};

        // Offset of the current position from the temporary cell
        endLoc[0] -= startLoc[0];
        endLoc[1] -= startLoc[1];

        int w = view.getWidth();
        int h = view.getHeight();

        // We want the animation's final state to match the desired end position.
        view.setLeft(startLoc[0]);
        view.setTop(startLoc[1]);
        view.setRight(view.getLeft() + w);
        view.setBottom(view.getTop() + h);

        cancelForwardAnimation(view);
        cancelReverseAnimation(view);

        // Holds nearly still, then snaps. 0.8^10 is about 0.107, so at t 0.4 the value is 0.107 *
        // 0.5^3 ≈ 0.013. At t 0.8 both branches give about 0.107, so the last fifth of the time
        // covers roughly 89% of the travel.
        Animator animator = LauncherRoot.createTranslateAnimator(view, endLoc[0], 0, endLoc[1], 0, 200, new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                if (t < 0.8) {
                    float scaled = t / 0.8f;
                    return (float) Math.pow(0.8f, 10) * (scaled * scaled * scaled);
                } else {
                    return (float) Math.pow(t, 10);
                }
            }
        },
                new Animator.AnimatorListener() {
                    // Tells a cancel apart from a natural finish, since the framework also calls
                    // onAnimationEnd after onAnimationCancel.
                    private boolean cancelled;

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setTranslationX(0);
                        view.setTranslationY(0);

                        removeReverseAnimation(animation);
                        // Once a displaced view settles, it keeps wobbling toward its home cell
                        // until another animation replaces it; a cancelled move does not settle.
                        if (!cancelled) {
                            wobble(view);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        cancelled = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

        reverseAnimations.add(new ViewAnimation(animator, view));
    }

    /**
     * Starts an endless back-and-forth translation of 8% of the view's own size, pointing from the
     * temporary cell toward the home cell on each axis, with 250 ms per leg. For example, home
     * cellX 2 and tempCellX 3 give sign -1, so the view leans left by 0.08 of its width. An axis
     * where both cells match gets 0 and stays still.
     */
    final void wobble(View view) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
        final float start = 0;
        final float wobbleAmount = 0.08f;
        float translationX = start + (wobbleAmount * sign(lp.cellX, lp.tempCellX));
        float translationY = start + (wobbleAmount * sign(lp.cellY, lp.tempCellY));

        TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, start, Animation.RELATIVE_TO_SELF, translationX,
                Animation.RELATIVE_TO_SELF, start, Animation.RELATIVE_TO_SELF, translationY);

        final int duration = 250;
        trans.setDuration(duration);
        trans.setRepeatMode(Animation.REVERSE);
        trans.setRepeatCount(Animation.INFINITE);
        trans.setInterpolator(new DecelerateInterpolator(1));
        view.startAnimation(trans);
    }

    /**
     * Returns 1, -1 or 0 for the sign of number1 minus number2.
     */
    private int sign(int number1, int number2) {
        int diff = number1 - number2;
        if (diff > 0) {
            return 1;
        } else if (diff < 0) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Chooses which way to push tiles, writes each moved tile's new cell into its view's layout
     * params and returns those views. cellDrawBounds and dragRectBounds are in pixels. cellSpan is
     * in grid units: left/top give the position and width/height give the span. On failure the
     * grid is reset and the list is empty.
     */
    private List<View> collectDisplacedViews(Rect cellDrawBounds, Rect dragRectBounds, Rect cellSpan) {
        List<View> displacedViews = new ArrayList<View>();
        boolean isFree;

        int dragCenterX = dragRectBounds.centerX();
        int dragCenterY = dragRectBounds.centerY();

        // The cell's diagonals split it into four triangles, and the triangle holding the drag
        // center selects the first push direction.
        PointF dragPoint = new PointF(dragCenterX, dragCenterY);
        PointF cellCenter = new PointF(cellDrawBounds.centerX(), cellDrawBounds.centerY());
        PointF cellLeftTop = new PointF(cellDrawBounds.left, cellDrawBounds.top);
        PointF cellRightTop = new PointF(cellDrawBounds.right, cellDrawBounds.top);
        PointF cellLeftBottom = new PointF(cellDrawBounds.left, cellDrawBounds.bottom);
        PointF cellRightBottom = new PointF(cellDrawBounds.right, cellDrawBounds.bottom);

        // Stays -1 when the drag center lies in no triangle, for example outside the cell; then no
        // case below matches and the attempt fails.
        int direction = -1;

        // A drag center in the top triangle pushes tiles down, away from the entering side; the
        // other three branches mirror this.
        if (ReorderGrid.isInTriangle(dragPoint, cellLeftTop, cellRightTop, cellCenter)) {
            direction = 3; // Up
            isFree = reorderGrid.makeRoomDown(GridPosition.of(cellSpan.left, cellSpan.top), GridSize.of(cellSpan.width(), cellSpan.height()));
        } else if (ReorderGrid.isInTriangle(dragPoint, cellLeftTop, cellLeftBottom, cellCenter)) {
            direction = 2; // Left
            isFree = reorderGrid.makeRoomRight(GridPosition.of(cellSpan.left, cellSpan.top), GridSize.of(cellSpan.width(), cellSpan.height()));
        } else if (ReorderGrid.isInTriangle(dragPoint, cellRightBottom, cellRightTop, cellCenter)) {
            direction = 0; // Right
            isFree = reorderGrid.makeRoomLeft(GridPosition.of(cellSpan.left, cellSpan.top), GridSize.of(cellSpan.width(), cellSpan.height()));
        } else if (ReorderGrid.isInTriangle(dragPoint, cellLeftBottom, cellRightBottom, cellCenter)) {
            direction = 1; // Bottom
            isFree = reorderGrid.makeRoomUp(GridPosition.of(cellSpan.left, cellSpan.top), GridSize.of(cellSpan.width(), cellSpan.height()));
        } else {
            isFree = false;
        }

        // When the first push fails, the two perpendicular directions are tried, in an order
        // chosen by which half of the cell holds the drag center.
        if (!isFree) {
            switch (direction) {
                case 0: // Right
                case 2: // Left
                    // For a cell spanning y 0 to 100 this covers 0 to 50. Rect.contains excludes
                    // the bottom edge, so a center at 50 counts as the lower half and tries
                    // makeRoomUp first.
                    topHalfRect.set(cellDrawBounds.left, cellDrawBounds.top, cellDrawBounds.right, cellDrawBounds.bottom - (cellDrawBounds.height() / 2));
                    if (topHalfRect.contains(dragCenterX, dragCenterY)) {
                        isFree = reorderGrid.makeRoomDown(GridPosition.of(cellSpan.left, cellSpan.top), GridSize.of(cellSpan.width(), cellSpan.height()));
                        if (!isFree) {
                            isFree = reorderGrid.makeRoomUp(GridPosition.of(cellSpan.left, cellSpan.top), GridSize.of(cellSpan.width(), cellSpan.height()));
                        }
                        break;
                    }
                    isFree = reorderGrid.makeRoomUp(GridPosition.of(cellSpan.left, cellSpan.top), GridSize.of(cellSpan.width(), cellSpan.height()));
                    if (!isFree) {
                        isFree = reorderGrid.makeRoomDown(GridPosition.of(cellSpan.left, cellSpan.top), GridSize.of(cellSpan.width(), cellSpan.height()));
                    }
                    break;
                case 1: // Bottom
                case 3: // Top
                    // Same rule sideways: a center in the left half pushes right first, and
                    // otherwise left first.
                    leftHalfRect.set(cellDrawBounds.left, cellDrawBounds.top, cellDrawBounds.left + (cellDrawBounds.width() / 2), cellDrawBounds.bottom);
                    if (leftHalfRect.contains(dragCenterX, dragCenterY)) {
                        isFree = reorderGrid.makeRoomRight(GridPosition.of(cellSpan.left, cellSpan.top), GridSize.of(cellSpan.width(), cellSpan.height()));
                        if (!isFree) {
                            isFree = reorderGrid.makeRoomLeft(GridPosition.of(cellSpan.left, cellSpan.top), GridSize.of(cellSpan.width(), cellSpan.height()));
                        }
                        break;
                    }
                    isFree = reorderGrid.makeRoomLeft(GridPosition.of(cellSpan.left, cellSpan.top), GridSize.of(cellSpan.width(), cellSpan.height()));
                    if (!isFree) {
                        isFree = reorderGrid.makeRoomRight(GridPosition.of(cellSpan.left, cellSpan.top), GridSize.of(cellSpan.width(), cellSpan.height()));
                    }
                    break;
            }
        }

        if (isFree) {
            // Successful pushes stay in the grid, so this list also holds tiles moved by earlier
            // reorder calls since the last reset.
            List<GridItem> gridItems = reorderGrid.getMovedItems();
            for (GridItem item : gridItems) {
                GridPosition gridPos = item.getHomePosition();
                // The view is found by the tile's home cell, not by its new cell.
                View view = container.getChildAt(gridPos.getX(), gridPos.getY());
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();

                GridPosition position = item.getPosition();
                lp.tempCellX = position.getX();
                lp.tempCellY = position.getY();
                lp.isTempLocation = true;
                displacedViews.add(view);
            }
        } else {
            // A failed attempt discards every push made since the last reset, which returns all
            // tiles home in the grid.
            reorderGrid.reset();
        }

        return displacedViews;
    }

    /**
     * Returns true only when at least one view was displaced. In that case each view is animated
     * to its temporary cell and a layout pass is requested. With nothing displaced, no view
     * changes and animating is left untouched.
     */
    public boolean reorderViews(Rect cellDrawBounds, Rect dragRectBounds, Rect cellSpan) {
        List<View> displacedViews = collectDisplacedViews(cellDrawBounds, dragRectBounds, cellSpan);

        if (displacedViews.size() == 0) {
            return false;
        }
        animating = true;

        for (View view : displacedViews) {
            animateToCell(view);
        }
        // Bounds and layout params were changed directly above, so a new layout pass is requested.
        cellLayout.requestLayout();
        return true;
    }

    /**
     * Stops and forgets this view's return animation. The loop ends right after removing, because
     * advancing a for-each over a list changed inside it would throw
     * ConcurrentModificationException.
     */
    private void cancelForwardAnimation(View view) {
        for (ViewAnimation viewAnimation : forwardAnimations) {
            if (viewAnimation.view == view) {
                viewAnimation.animator.cancel();
                forwardAnimations.remove(viewAnimation);
                break;
            }
        }
    }

    /**
     * Same as the method above, for the move toward the temporary cell.
     */
    private void cancelReverseAnimation(View view) {
        for (ViewAnimation viewAnimation : reverseAnimations) {
            if (viewAnimation.view == view) {
                viewAnimation.animator.cancel();
                reverseAnimations.remove(viewAnimation);
                break;
            }
        }
    }

    /**
     * Called from the end callback, so it finds the entry by animator rather than by view.
     */
    private void removeReverseAnimation(Animator animation) {
        for (ViewAnimation viewAnimation : reverseAnimations) {
            if (viewAnimation.animator == animation) {
                reverseAnimations.remove(viewAnimation);
                break;
            }
        }
    }

    private void removeForwardAnimation(Animator animation) {
        for (ViewAnimation viewAnimation : forwardAnimations) {
            if (viewAnimation.animator == animation) {
                forwardAnimations.remove(viewAnimation);
                break;
            }
        }
    }

    /**
     * Guards animateFromCell against starting a second return animation for the same view.
     */
    private boolean hasForwardAnimation(View view) {
        for (ViewAnimation viewAnimation : forwardAnimations) {
            if (viewAnimation.view == view) {
                return true;
            }
        }
        return false;
    }

    public boolean isAnimating() {
        return animating;
    }

}
