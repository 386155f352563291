/*
 * Grid page of the desktop that shows one container's tiles as views and handles drag and drop
 * onto that grid. bindModel must run first: it sizes the grid from the model and creates the child
 * container, reorderer, folder highlighter and scratch rectangles that later methods use;
 * setAdapter then fills the container from the adapter's tiles. During a drag, onDragOver and
 * canAcceptDrop both run onDragMove, which recomputes the drag rectangle, hover cell, target
 * cells, folder highlight and drag outline. onDrop reads those fields to place the tile, create a
 * folder or add the tile to a folder, and then stores the new positions in the model.
 */
package net.brivilin.launcher.desktop;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.brivilin.launcher.AppAdapter;
import net.brivilin.launcher.LauncherRoot;
import net.brivilin.launcher.R;
import net.brivilin.launcher.icons.ThreadHelper;
import net.brivilin.launcher.viewmodels.AppTile;
import net.brivilin.launcher.viewmodels.FolderTile;
import net.brivilin.launcher.viewmodels.GridPosition;
import net.brivilin.launcher.viewmodels.GridSize;
import net.brivilin.launcher.viewmodels.LauncherModel;
import net.brivilin.launcher.viewmodels.GridContainer;
import net.brivilin.launcher.viewmodels.Tile;
import net.brivilin.launcher.viewmodels.Container;
import net.brivilin.launcher.views.FolderView;
import net.brivilin.launcher.views.TileView;
import net.brivilin.shared.DeviceUtils;

public class DesktopCellLayout
		extends CellLayout implements DropTarget, DesktopItem {
	/**
	 * Grid size in cells; these defaults are replaced by the model's width and height in
	 * initLayout.
	 */
	private int countX = 4;
	private int countY = 4;
	private int dropRadius;
	CellReorderer reorderController;
	private AppAdapter adapter;
	private GridContainer model;
	private List<Tile> items;
	private int cellWidth, cellHeight;
	private CellLayoutListener dataObserver;
	/**
	 * Outline bitmap drawn over the target cells; null means the target cells are taken, which
	 * onDrop treats as a drop onto the tile there rather than a placement.
	 */
	Bitmap dragOutline;
	private Rect outlineRect;
	private Paint outlinePaint;
	private boolean iconMode;
	private FolderHighlighter folderHighlight;
	ShortcutAndWidgetContainer container;
	/**
	 * When true at the end of a placement drop, onDrop clears it and rebuilds the views once.
	 */
	boolean refreshPending;
	Runnable hoverRunnable;
	boolean isDropping;
	/**
	 * dragRect is the drag view's scaled bounds in this layout's pixels; previewRect is the pixel
	 * area of the target cells; targetCellRect holds the target in cells, with left/top as
	 * column/row and right/bottom exclusive.
	 */
	Rect dragRect, previewRect, targetCellRect;
	/**
	 * Target cells from the previous move, compared in onDragMove to notice when the target has
	 * shifted.
	 */
	private Rect lastTargetRect;
	/**
	 * hoverCell is the column and row under the drag rectangle's center; it keeps its old value
	 * when the center is outside the grid.
	 */
	private int[] screenLocation, hoverCell;
	private Handler handler;
	/**
	 * Square around the outline's center that the drag center must fall in to show the folder
	 * highlight.
	 */
	private Rect folderHitRect;

	public DesktopCellLayout(Context context) {
		super(context);
	}

	public DesktopCellLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public DesktopCellLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@TargetApi(21)
	public DesktopCellLayout(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public static ValueAnimator createFloatAnimator(float... values) {
		ValueAnimator animator = new ValueAnimator();
		animator.setFloatValues(values);
		return animator;
	}

	/**
	 * Called from bindModel after the cell size and model are set, so the grid size and drop
	 * radius use real values. The container added here is the child that onMeasure and onLayout
	 * fetch as child 0.
	 */
	private void initLayout(Context context) {
		countX = model.getWidth();
		countY = model.getHeight();

		container = new ShortcutAndWidgetContainer(context);
		addView(container);

		container.setCellDimensions(cellWidth, cellHeight, 0, 0, countX);

		reorderController = new CellReorderer(this, container, GridSize.of(countX, countY));
		outlinePaint = new Paint();

		// Used here only to post and remove the delayed hover runnable; messages get no handling.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

			}
		};

		int iconPadding = DeviceUtils.getIconPadding();
		// Example: a 100 px cell with 10 px padding gives (100 - 20) * 0.2 + 10 = 26 px.
		dropRadius = (int) ((cellWidth - iconPadding * 2) * 0.2f + iconPadding);

		Drawable drawFolderOpen = getResources().getDrawable(R.drawable.ic_folder_hl);
		// The cast requires the highlight drawable to be a BitmapDrawable; any other drawable type
		// throws ClassCastException.
		folderHighlight = new FolderHighlighter(this, ((BitmapDrawable) drawFolderOpen).getBitmap());

		outlineRect = new Rect();
		screenLocation = new int[2];
		hoverCell = new int[2];
		dragRect = new Rect();
		previewRect = new Rect();
		targetCellRect = new Rect();
		lastTargetRect = new Rect();
		folderHitRect = new Rect();
		items = new ArrayList<Tile>();
	}

	/**
	 * Moves the observer from the old adapter to the new one before rebuilding, so at most one
	 * observer is registered. bindModel must have run first, since rebuildViews uses items and
	 * container.
	 */
	public void setAdapter(AppAdapter adapter) {
		unregisterAdapterListener();

		this.adapter = adapter;
		registerAdapterListener();
		rebuildViews();
		requestLayout();
	}

	private void registerAdapterListener() {
		// The null check on dataObserver stops a second call from registering a duplicate
		// observer.
		if (adapter != null && dataObserver == null) {
			dataObserver = new CellLayoutListener(this);
			adapter.registerObserver(dataObserver);
		}
	}

	private void unregisterAdapterListener() {
		if (adapter != null && dataObserver != null) {
			adapter.unregisterObserver(dataObserver);
			dataObserver = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops adapter callbacks once the view leaves the window; only setAdapter registers
		// again.
		unregisterAdapterListener();
		super.onDetachedFromWindow();
	}

	/**
	 * For each tile, the view already at the tile's cell is offered to the adapter for reuse; a
	 * new or different view gets layout params for the tile's cell and span and is added. The
	 * container is then told to keep exactly the views gathered in viewList.
	 */
	final void rebuildViews() {
		List<View> viewList = Lists.newArrayList();

		items.clear();
		Iterables.addAll(items, adapter.getItems());

		View existingView, targetView;

		for (Tile child : items) {
			existingView = container.getChildAt(child.getPosition().getX(), child.getPosition().getY());
			targetView = adapter.getView(child, existingView);

			setupViewListener(targetView);
			if (existingView == null || targetView != existingView) {
				viewList.add(targetView);
				targetView.setLayoutParams(new CellLayout.LayoutParams(child.getPosition().getX(), child
						.getPosition().getY(), child.getSize().getWidth(), child.getSize().getHeight()));
				container.addView(targetView);
			} else {
				viewList.add(existingView);
			}
		}
		container.retainViews(viewList);
	}

	public void bindModel(GridContainer model, int cellW, int cellH) {
		this.cellWidth = cellW;
		this.cellHeight = cellH;

		this.model = model;
		// Tile names hidden by policy put views in icon mode, which also moves the 1 x 1 drop
		// outline vertically.
		iconMode = !model.getPolicy().showsTileNames();
		initLayout(getContext());
	}

	/**
	 * Top-left pixel of a cell; with 100 x 120 px cells, cell (3, 2) maps to (300, 240).
	 */
	public int[] cellToPoint(int originCellX, int originCellY) {
		return new int[] {
			cellWidth * originCellX, cellHeight * originCellY
		};
	}

	/**
	 * Walks cells row by row and stops at the first whose rectangle holds the point. Rect.contains
	 * excludes the right and bottom edges, so with 100 x 120 px cells both (250, 130) and (200,
	 * 130) give cell (2, 1). Returns false and leaves result untouched when the point is outside
	 * the grid.
	 */
	private boolean pointToCell(int originX, int originY, int[] result) {
		boolean found = false;
		int left = 0, top = 0, right = 0, bottom = 0;

		for (int tempY = 0; tempY < countY; tempY++) {
			left = 0;
			for (int tempX = 0; tempX < countX; tempX++) {
				right = left + cellWidth;
				bottom = top + cellHeight;

				Rect rect = new Rect(left, top, right, bottom);
				if (rect.contains(originX, originY)) {
					result[0] = tempX;
					result[1] = tempY;
					found = true;
					return found;
				}
				left += cellWidth;
			}
			top += cellHeight;
		}
		return found;
	}

	/**
	 * Commits the reorder preview: each child left at a temporary cell takes that cell as its real
	 * one and its tile joins the map. The map may already hold the caller's entries, so placeTiles
	 * runs if either side added something.
	 */
	private void savePositions(Map<Tile, GridPosition> modifiedTiles, Container saveWorkspace) {
		View child = null;
		CellLayout.LayoutParams lp = null;
		int count = container.getChildCount();

		// Create maps of all the items that have moved during the preview
		for (int index = 0; index < count; index++) {
			child = container.getChildAt(index);
			lp = (CellLayout.LayoutParams) child.getLayoutParams();

			if (lp.isTempLocation) {
				// Ends the preview animation before the view settles at its committed cell.
				child.clearAnimation();
				lp.isTempLocation = false;

				lp.cellX = lp.tempCellX;
				lp.cellY = lp.tempCellY;
				modifiedTiles.put((Tile) child.getTag(), GridPosition.of(lp.cellX, lp.cellY));
			}
		}
		// Save all the tiles which have changed positions
		if (modifiedTiles.values().size() > 0) {
			saveWorkspace.placeTiles(modifiedTiles);
		}
		requestLayout();
	}

	private void setupIconMode(View child) {
		if (child instanceof TileView) {
			((TileView) child).setIconMode(iconMode);
		}
	}

	/**
	 * Puts the dragged view at its final cell at once: it is hidden, moved into this container if
	 * it came from another source, and measured and laid out at the cell's pixel bounds without
	 * waiting for a layout pass. It is shown again when the 200 ms drag animation ends. Example:
	 * cell (2, 1) with a 1 x 2 span and 100 x 120 px cells gives bounds (200, 120) to (300, 360).
	 */
	private void placeDraggedView(final DragInfo info, int cellX, int cellY) {
		final View child = dragController.getDragChild();
		final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();

		lp.cellX = cellX;
		lp.cellY = cellY;
		child.setVisibility(INVISIBLE);

		// The view must leave its old parent first, because addView throws for a view that still
		// has a parent.
		if (info.source != this) {
			info.source.removeDragChild(child);
			container.addView(child);
			setupIconMode(child);
			setupViewListener(child);
		}

		int[] result = cellToPoint(cellX, cellY);
		final int newWidth = lp.cellHSpan * cellWidth;
		final int newHeight = lp.cellVSpan * cellHeight;

		child.setLeft(result[0]);
		child.setTop(result[1]);
		child.setRight(result[0] + newWidth);
		child.setBottom(result[1] + newHeight);

		child.measure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));

		child.layout(result[0], result[1], result[0] + newWidth, result[1] + newHeight);

		requestLayout();

		LauncherRoot.getInstance().animateDragToView(info.dragView,
				dragController.getDropDestination(),
				200, new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator arg0) {
					}

					@Override
					public void onAnimationRepeat(Animator arg0) {
					}

					@Override
					public void onAnimationEnd(Animator arg0) {
						child.setVisibility(VISIBLE);
						info.completeDrop();
					}

					@Override
					public void onAnimationCancel(Animator arg0) {
					}
				});
		// Fallback that shows the child and completes the drop after 250 ms, slightly longer than
		// the 200 ms animation, in case the end callback never runs. On a normal run completeDrop
		// is called twice; the second call does nothing.
		ThreadHelper.getInstance().getMainHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				child.setVisibility(VISIBLE);
				info.completeDrop();
			}
		}, 250);
	}

	/**
	 * Same as placeDraggedView but leaves the view where it is; it is hidden during the 200 ms
	 * animation, with the same 250 ms fallback.
	 */
	private void fadeInDroppedView(final DragInfo info) {
		final View child = dragController.getDragChild();
		child.setVisibility(INVISIBLE);
		requestLayout();

		LauncherRoot.getInstance().animateDragToView(info.dragView, dragController.getDropDestination(), 200, new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				child.setVisibility(VISIBLE);
				info.completeDrop();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		ThreadHelper.getInstance().getMainHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				child.setVisibility(VISIBLE);
				info.completeDrop();
			}
		}, 250);
	}

	/**
	 * If the tile already belongs to this folder, the drop only shows the hidden view again;
	 * otherwise the tile leaves its old owner before the folder gets it, so it never has two
	 * owners.
	 */
	private void dropOntoFolder(final DragInfo info,
			FolderView folderView, FolderTile folder) {

		Tile tile = (Tile) info.dragItem;
		if (tile.getOwner() == folder.getFolder()) {
			dragController.getDragChild().setVisibility(VISIBLE);
			info.completeDrop();
		} else {
			info.source.removeDragChild(dragController.getDragChild());
			tile.getOwner().removeTile(tile);

			folderView.animateTileToFolder(info);

			if (tile instanceof AppTile) {
				((AppTile) tile).setCanBeCategorized(false);
			}
			folder.getFolder().addTile(tile);
		}
	}

	/**
	 * Turns a drop onto a stackable tile into a new folder at that cell: a 1 x 1 folder view is
	 * added, laid out at once and animated, the target view is removed, and the folder takes the
	 * target tile's place in the model. Both tiles then go into the folder, target first and
	 * dragged tile second.
	 */
	private void createFolderFromDrop(final DragInfo info, int cellX, int cellY, View targetView) {
		FolderTile folderTile = LauncherModel.getInstance().newFolderTile();
		FolderView folderView = (FolderView) adapter.getView(folderTile, null);

		folderView.setLayoutParams(new CellLayout.LayoutParams(cellX, cellY, 1, 1));
		container.addView(folderView);
		setupIconMode(folderView);
		setupViewListener(folderView);

		folderView.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));

		int[] result = cellToPoint(cellX, cellY);
		final int newWidth = cellWidth;
		final int newHeight = cellHeight;

		folderView.layout(result[0], result[1], result[0] + newWidth, result[1] + newHeight);

		folderView.startDropAnimation(info, targetView);
		info.source.removeDragChild(dragController.getDragChild());
		container.removeView(targetView);

		Tile tile = (Tile) targetView.getTag();
		if (tile instanceof AppTile) {
			((AppTile) tile).setCanBeCategorized(false);
		}

		// move target to folder
		this.model.swapTiles(tile, folderTile);

		Tile dragTile = (Tile) info.dragItem;
		// The dragged tile leaves its old owner before it is added to the folder.
		dragTile.getOwner().removeTile(dragTile);

		if (dragTile instanceof AppTile) {
			((AppTile) dragTile).setCanBeCategorized(false);
		}

		// Add the first element
		folderTile.getFolder().addTile(tile);
		folderTile.getFolder().addTile(dragTile);
	}

	/**
	 * Reverts a running reorder preview: each child at a temporary cell is animated back, then the
	 * reorderer is reset.
	 */
	private void clearReorderAnimations() {
		View child = null;
		final int count = container.getChildCount();

		// Create maps of all the items that have moved during the preview
		for (int index = 0; index < count; index++) {
			child = container.getChildAt(index);
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();

			if (lp.isTempLocation) {
				reorderController.animateFromCell(child);
				child.clearAnimation();
			}
		}
		reorderController.resetReorder();
		requestLayout();
	}

	private void cancelHoverCallback() {
		if (hoverRunnable != null) {
			handler.removeCallbacks(hoverRunnable);
			hoverRunnable = null;
		}
	}

	@Override
	protected void onMeasure(int widthSizeSpec, int heightSizeSpec) {
		// The container, child 0, gets the full size minus padding; this view takes exactly the
		// sizes the specs give.
		int widthSize = MeasureSpec.getSize(widthSizeSpec);
		int heightSize = MeasureSpec.getSize(heightSizeSpec);

		getChildAt(0).measure(MeasureSpec.makeMeasureSpec(widthSize - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(heightSize
						- getPaddingTop()
						- getPaddingBottom(), MeasureSpec.EXACTLY));
		setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	protected void onLayout(boolean flag, int left, int top, int right, int bottom) {
		getChildAt(0).layout(getPaddingLeft(),
				getPaddingTop(),
				right - left - getPaddingRight(),
				bottom - top - getPaddingBottom());
	}

	@Override
	public boolean isDropTarget() {
		return true;
	}

	@Override
	public void onDrop(final DragInfo info) {
		if (dragOutline == null) {
			View targetView = container.getChildAt(targetCellRect.left, targetCellRect.top);
			Tile tile = (Tile) targetView.getTag();

			if (tile.getPolicy().canStack()) {
				// drop a dragged tile onto another tile and create a new
				// folder there
				createFolderFromDrop(info, targetCellRect.left, targetCellRect.top, targetView);

			} else if (tile instanceof FolderTile) {
				// drop a dragged tile onto an existing folder
				dropOntoFolder(info, (FolderView) targetView,
						(FolderTile) tile);
			}
		} else {
			// create an animation of the tile into its position
			dragOutline = null;
			isDropping = true;
			placeDraggedView(info, targetCellRect.left, targetCellRect.top);

			Tile dropTile = (Tile) info.dragItem;
			if (dropTile instanceof AppTile) {
				((AppTile) dropTile).setCanBeCategorized(false);
			}
			Map<Tile, GridPosition> modifiedTiles = Maps.newHashMap();

			// dropped from another container?
			if (dropTile.getOwner() != model) {
				if (reorderController.isAnimating()) {
					savePositions(modifiedTiles, model);
				}
				dropTile.getOwner().removeTile(dropTile);
				model.placeTile(dropTile,
						GridPosition.of(targetCellRect.left, targetCellRect.top));
			} else {
				// Persist the item
				modifiedTiles.put(dropTile,
						GridPosition.of(targetCellRect.left, targetCellRect.top));
				savePositions(modifiedTiles, model);
			}
			isDropping = false;

			// refresh a pending change
			if (this.refreshPending) {
				refreshPending = false;
				rebuildViews();
			}
		}
		folderHighlight.hide();
	}

	@Override
	public void onDragEnter(final DragInfo info) {
		Tile dragTile = (Tile) info.dragItem;
		// Starts the reorder session with this layout's tiles and the dragged one.
		reorderController.startReorder(items, dragTile);
	}

	@Override
	public void onDragExit(final DragInfo info) {
		// Leaving the layout clears hover, reorder, outline and highlight the same way ending the
		// drag does.
		onDragEnd(info);
	}

	@Override
	public void onDragOver(DragInfo info) {
		onDragMove(info);
		invalidate();
	}

	private void updateHoverCell(Rect dragRect) {
		pointToCell(dragRect.centerX(), dragRect.centerY(), hoverCell);
	}

	/**
	 * Centers the tile horizontally on the hover cell with its top row on the hover row, then
	 * shifts it left or up until it fits and clamps at zero. Example on a 4 x 4 grid: a 3-wide
	 * tile over column 3 starts at 3 - 1 = 2, and 2 + 3 > 4 moves it to column 1; over column 0 it
	 * starts at -1 and is clamped to 0.
	 */
	private void computeDropCell(Tile dragTile) {
		GridSize size = dragTile.getSize();
		int left = hoverCell[0] - (size.getWidth() - 1) / 2;
		int top = hoverCell[1];

		while ((left + size.getWidth()) > countX) {
			left--;
		}
		if (left < 0)
			left = 0;

		while ((top + size.getHeight()) > countY) {
			top--;
		}
		if (top < 0)
			top = 0;

		int[] tempCell = cellToPoint(left, top);

		// The old target is kept so onDragMove can tell whether the target moved.
		lastTargetRect.set(targetCellRect);
		targetCellRect.set(left, top, left + size.getWidth(), top + size.getHeight());
		previewRect.set(tempCell[0], tempCell[1],
				tempCell[0] + dragTile.getSize().getWidth() * cellWidth,
				tempCell[1] + dragTile.getSize().getHeight() * cellHeight);

		// A 1 x 1 outline covers only the icon inside the cell, inset by icon padding and offset
		// by an icon top that depends on icon mode; larger tiles outline their whole span.
		if (dragTile.getSize().equals(GridSize.ONE)) {
			int dx = tempCell[0] + DeviceUtils.getIconPadding();
			int dy = tempCell[1] + DeviceUtils.getIconTop(cellHeight, iconMode);
			outlineRect.set(dx, dy, dx + DeviceUtils.getIconSize(),
					dy + DeviceUtils.getIconSize());
		} else {
			int dx = tempCell[0];
			int dy = tempCell[1];
			outlineRect.set(dx, dy,
					dx + dragTile.getSize().getWidth() * cellWidth,
					dy + dragTile.getSize().getHeight() * cellHeight);
		}
	}

	/**
	 * A folder's tile takes a dropped tile only when the folder's policy accepts drops.
	 */
	private static boolean takesDrops(Tile target) {
		return !(target instanceof FolderTile) || ((FolderTile) target).getFolder().getPolicy().acceptsDrop();
	}

	/**
	 * The highlight shows only when the dragged tile can stack, another tile sits at the hover
	 * cell, that tile's policy matches, a folder target accepts drops, and the drag center lies in
	 * a square around the outline center whose half-side is a third of the outline width. Example:
	 * a 96 px wide outline gives a 64 px square. Any other case hides it.
	 */
	private void updateFolderPreview(final Tile dragTile, final Rect dragRect) {
		if (!dragTile.getPolicy().canStack()) {
			folderHighlight.hide();
		} else {
			View child = container.getChildAt(hoverCell[0], hoverCell[1]);
			if (child == null) {
				folderHighlight.hide();
			} else {
				Tile targetTile = (Tile) child.getTag();
				if (targetTile != dragTile && targetTile.getPolicy().matches(dragTile) && takesDrops(targetTile)) {
					int baseX = this.outlineRect.centerX();
					int baseY = this.outlineRect.centerY();
					int dropDistance = (this.outlineRect.width()) / 3;
					folderHitRect.set(baseX - dropDistance,
							baseY - dropDistance,
							baseX + dropDistance,
							baseY + dropDistance);
					if (!folderHitRect.contains(dragRect.centerX(),
							dragRect.centerY())) {
						folderHighlight.hide();
					} else {
						folderHighlight.setSourceRect(previewRect);
						// Highlight target is a square one cell width wide on each side, centered
						// on the outline.
						Rect centerRect = new Rect(baseX - cellWidth / 2,
								baseY - cellWidth / 2, baseX + cellWidth / 2,
								baseY + cellWidth / 2);
						folderHighlight.setTargetRect(centerRect);
						folderHighlight.show();
					}
				} else {
					folderHighlight.hide();
				}
			}
		}
	}

	/**
	 * At most one hover runnable is pending, and none is posted while a reorder animates. After
	 * 200 ms it asks the reorderer to clear the target cells; on success the outline is set, so
	 * the target shows as free.
	 */
	private void scheduleHoverCallback() {
		if (hoverRunnable == null && !reorderController.isAnimating()) {
			hoverRunnable = new Runnable() {
				@Override
				public void run() {
					hoverRunnable = null;
					if (reorderController.reorderViews(previewRect, dragRect, targetCellRect)) {
						dragOutline = dragController.getDragInfo().dragView
								.getDragOutline();
						invalidate();
					}
				}
			};
			handler.postDelayed(hoverRunnable, 200);
		}
	}

	/**
	 * The outline is shown only when the target cells are free, not counting the dragged view
	 * itself.
	 */
	private void updateDragOutline(final DragInfo info) {
		if (container
				.isRegionFree(targetCellRect, dragController.getDragChild())) {
			dragOutline = info.dragView.getDragOutline();
		} else {
			dragOutline = null;
		}
	}

	/**
	 * Each step reads what the one before wrote: drag rect, hover cell, target and outline rects,
	 * then highlight and outline. The folder highlight then wins over reordering; with no outline
	 * a delayed reorder is scheduled and any running preview is reverted; with an outline a
	 * pending hover is dropped and the preview is reverted only if the target moved.
	 */
	public void onDragMove(DragInfo info) {
		DragView dragView = info.dragView;
		Tile dragTile = (Tile) info.dragItem;

		computeDragRect(dragView);
		updateHoverCell(dragRect);
		computeDropCell(dragTile);
		updateFolderPreview(dragTile, dragRect);
		updateDragOutline(info);

		if (folderHighlight.isShowing()) {
			cancelHoverCallback();
			cancelPendingReorder();
		} else {
			if (dragOutline == null) {
				scheduleHoverCallback();
				if (reorderController.isAnimating())
					cancelPendingReorder();
			} else {
				cancelHoverCallback();
				if (!lastTargetRect.equals(targetCellRect)) {
					cancelPendingReorder();
				}
			}
		}
	}

	private void cancelPendingReorder() {
		if (reorderController.isAnimating()) {
			clearReorderAnimations();
		}
	}

	private void computeDragRect(DragView dragView) {
		int[] dragPos = new int[2];
		int[] layoutPos = new int[2];

		// Both locations are taken in the same root, so their difference places the drag view in
		// this layout's coordinates; width and height are multiplied by the view's scale.
		LauncherRoot.getInstance().getLocationInRoot(dragView, dragPos);
		LauncherRoot.getInstance().getLocationInRoot(this, layoutPos);
		int left = dragPos[0] - layoutPos[0];
		int top = dragPos[1] - layoutPos[1];

		dragRect.set(left, top,
				(int) (left + dragView.getWidth() * dragView.getScaleX()),
				(int) (top + dragView.getHeight() * dragView.getScaleY()));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The highlight is drawn beneath the children and the outline above them.
		folderHighlight.draw(canvas);
		super.dispatchDraw(canvas);

		if (dragOutline != null) {
			canvas.drawBitmap(dragOutline, null, outlineRect, outlinePaint);
		}
	}

	@Override
	public void onDragEnd(final DragInfo info) {
		cancelHoverCallback();
		cancelPendingReorder();

		dragOutline = null;
		folderHighlight.hide();

		invalidate();
	}

	@Override
	public boolean canAcceptDrop(DragInfo info) {
		// Runs a drag-over pass first so the answer uses current state. Accepts when a folder
		// would form, refuses when the target is taken, accepts any drop from another source, and
		// from this layout refuses only when the target equals the tile's current cells.
		onDragOver(info);
		// first check whether a new folder would be created
		if (folderHighlight.isShowing()) {
			return true;
		}
		// check replace position
		if (dragOutline == null) {
			return false;
		}

		Tile tile = (Tile) info.dragItem;
		GridPosition cell = tile.getPosition();
		GridSize size = tile.getSize();

		int left = cell.getX(), top = cell.getY(), right = cell.getX()
				+ size.getWidth(), bottom = cell.getY() + size.getHeight();
		Rect tileRect = new Rect(left, top, right, bottom);

		// dropped from another source
		if (info.source != this) {
			return true;
		}

		// dropped at the same position?
		return !targetCellRect.equals(tileRect);
	}

	@Override
	public void getLocationInLauncher(Rect rect) {
		LauncherRoot.getInstance().getRectInRoot(this, rect);
	}

	@Override
	public void removeDragChild(View view) {
		container.removeView(view);
	}

	@Override
	public void onDropCompleted(View target, DragInfo info, boolean success,
			boolean isFlingToDelete) {
		// Called on this layout as the drag source. Without a fling the reorder state is cleared
		// and the view fades back in place; a fling onto an action view only shows the view again.
		dragOutline = null;
		if (!isFlingToDelete) {
			cancelHoverCallback();
			cancelPendingReorder();
			fadeInDroppedView(info);
		} else if (target instanceof ActionView) {
			dragController.getDragChild().setVisibility(VISIBLE);
		}
	}
}
