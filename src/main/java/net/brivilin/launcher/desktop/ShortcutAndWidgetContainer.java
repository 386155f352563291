/*
 * Positions tile views on a fixed grid. setCellDimensions stores the cell size and gaps, onMeasure
 * sizes each child exactly from its span, and onLayout places each child at its cell, or at its
 * temporary cell while isTempLocation is set. The cell lookups answer which child covers a cell
 * and whether a region is free.
 */
package net.brivilin.launcher.desktop;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Holds the tile views of a cell layout and places each on its cells.
 */
public class ShortcutAndWidgetContainer extends ViewGroup {
    private int cellWidth;
    private int cellHeight;
    private int widthGap;
    private int heightGap;

    public ShortcutAndWidgetContainer(Context context) {
        super(context);
    }

    public void setCellDimensions(int cellWidth, int cellHeight, int widthGap, int heightGap, int countX) {
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.widthGap = widthGap;
        this.heightGap = heightGap;
    }

    /**
     * The view that covers the cell, or null.
     */
    public View getChildAt(int cellX, int cellY) {
        // Uses each child's permanent cell, not a temporary one, and returns the first child
        // covering the cell.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            if (cellX >= lp.cellX && cellX < lp.cellX + lp.cellHSpan && cellY >= lp.cellY
                    && cellY < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    /**
     * Removes every child that the list does not hold.
     */
    public void retainViews(List<View> views) {
        // Walks from the end so that removing a child doesn't shift the indexes still to be
        // checked.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (!views.contains(getChildAt(i))) {
                removeViewAt(i);
            }
        }
    }

    /**
     * Whether no child but the ignored one covers any of the cells where it shows now, which is
     * its temporary cell while a reorder previews a move.
     */
    public boolean isRegionFree(Rect cells, View ignore) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            int x = lp.isTempLocation ? lp.tempCellX : lp.cellX;
            int y = lp.isTempLocation ? lp.tempCellY : lp.cellY;
            // Rect.intersects ignores shared edges. Cells (0, 0, 2, 1) and a one-cell child at
            // column 2, whose rectangle is (2, 0, 3, 1), only touch, so the region counts as free.
            if (child != ignore && Rect.intersects(cells, new Rect(x, y, x + lp.cellHSpan, y + lp.cellVSpan))) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // A span covers its cells plus the gaps between them: span 2 with 80 px cells and 10
            // px gaps measures 2 * 80 + 1 * 10 = 170.
            child.measure(MeasureSpec.makeMeasureSpec(lp.cellHSpan * cellWidth + (lp.cellHSpan - 1) * widthGap, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.cellVSpan * cellHeight + (lp.cellVSpan - 1) * heightGap, MeasureSpec.EXACTLY));
        }
        // The container takes whatever size its parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            int x = lp.isTempLocation ? lp.tempCellX : lp.cellX;
            int y = lp.isTempLocation ? lp.tempCellY : lp.cellY;
            // Each cell step moves by one cell plus one gap: column 3 with 80 px cells and 10 px
            // gaps starts at 3 * 90 = 270.
            int left = x * (cellWidth + widthGap);
            int top = y * (cellHeight + heightGap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
