/*
 * Base for the grids that hold tile views. It wires each view so a click runs the tile and a long
 * press starts a drag through the shared controller, and it provides the bitmap helper and cell
 * layout params the grids use. A long press only drags when the concrete layout is itself a
 * DropTarget and a controller has been set.
 */
package net.brivilin.launcher.desktop;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import net.brivilin.launcher.viewmodels.TileClickable;

/**
 * A grid of tile views: a click on a view runs its tile, a long press hands it to the drag
 * controller.
 */
public abstract class CellLayout extends ViewGroup {
    /**
     * Set by setDragController; while it is null, long presses start no drag.
     */
    protected DesktopController dragController;

    public CellLayout(Context context) {
        super(context);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public CellLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setDragController(DesktopController dragController) {
        this.dragController = dragController;
    }

    protected void setupViewListener(View view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only views whose tag is a TileClickable react; other tags ignore the click.
                if (v.getTag() instanceof TileClickable) {
                    ((TileClickable) v.getTag()).onTileClick(getContext());
                }
            }
        });
        view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true only when a drag really starts, so a refused attempt leaves the
                // long press unconsumed. The layout itself is passed as the drag's source.
                return dragController != null && CellLayout.this instanceof DropTarget
                        && dragController.startDrag(v, (DropTarget) CellLayout.this);
            }
        });
    }

    /**
     * A picture of the view as it is drawn now.
     */
    public static Bitmap getViewBitmap(View view) {
        // Bitmap.createBitmap rejects a zero size, so a view that is not yet laid out gives a 1x1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A view's cell and span; while a reorder previews a move, the temporary cell is where it
     * shows.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int cellX;
        public int cellY;
        public int tempCellX;
        public int tempCellY;
        public boolean isTempLocation;
        public int cellHSpan;
        public int cellVSpan;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            // ShortcutAndWidgetContainer measures children from their spans, not from these base
            // sizes.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }
}
