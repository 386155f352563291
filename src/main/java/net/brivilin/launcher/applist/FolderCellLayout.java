package net.brivilin.launcher.applist;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.common.collect.Lists;

import java.util.List;

import net.brivilin.launcher.AppAdapter;
import net.brivilin.launcher.LauncherRoot;
import net.brivilin.launcher.desktop.CellLayout;
import net.brivilin.launcher.desktop.DesktopItem;
import net.brivilin.launcher.desktop.DragInfo;
import net.brivilin.launcher.desktop.DropTarget;
import net.brivilin.launcher.desktop.ShortcutAndWidgetContainer;
import net.brivilin.launcher.viewmodels.Folder;
import net.brivilin.launcher.viewmodels.Tile;

/**
 * The drawer's counterpart of DesktopCellLayout: a folder's tiles in rows of four at a fixed item
 * height. It is at least as tall as the space it is given, so a tap anywhere off the tiles reaches
 * the blank-area listener; a tile dragged within the folder takes the place of the tile it is
 * dropped on.
 */
public class FolderCellLayout extends CellLayout implements DropTarget, DesktopItem {
	private static final int COLUMNS = 4;

	private final ShortcutAndWidgetContainer container;
	private Folder model;
	private AppAdapter adapter;
	private FolderLayoutListener dataObserver;
	private int cellWidth, cellHeight;
	private int rows;

	public FolderCellLayout(Context context) {
		this(context, null);
	}

	public FolderCellLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		container = new ShortcutAndWidgetContainer(context);
		addView(container);
	}

	public void bind(Folder model, int width, int itemHeight) {
		this.model = model;
		// Integer division drops the remainder. For example, 1081 / 4 = 270, so one pixel at the
		// right is left unused.
		this.cellWidth = width / COLUMNS;
		this.cellHeight = itemHeight;
		container.setCellDimensions(cellWidth, cellHeight, 0, 0, COLUMNS);
		requestLayout();
	}

	/**
	 * Moves the observer to the new adapter and builds the views from its tiles at once.
	 */
	public void setAdapter(AppAdapter adapter) {
		// The old adapter's observer is removed first, so that adapter can no longer rebuild this
		// layout.
		unregisterAdapterListener();
		this.adapter = adapter;
		dataObserver = new FolderLayoutListener(this);
		adapter.registerObserver(dataObserver);
		// Needs the adapter set above, because lockLayout reads its items.
		lockLayout();
	}

	private void unregisterAdapterListener() {
		if (adapter != null && dataObserver != null) {
			adapter.unregisterObserver(dataObserver);
			dataObserver = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops adapter callbacks once the view has left the window.
		unregisterAdapterListener();
		super.onDetachedFromWindow();
	}

	public void setOnBlankAreaClickListener(final Dismissible listener) {
		// The tile views take their own clicks, so only taps off the tiles come here.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.dismiss();
			}
		});
	}

	/**
	 * Lays the adapter's tiles out afresh, the i-th at column i % 4 of row i / 4, reusing the view
	 * already at that cell where the adapter takes it back.
	 */
	void lockLayout() {
		List<View> views = Lists.newArrayList();
		int index = 0;
		for (Tile tile : adapter.getItems()) {
			int x = index % COLUMNS;
			int y = index / COLUMNS;
			// The view already at the cell is offered to the adapter. Only a new view gets cell
			// params and listeners and is added; a reused one keeps those it has.
			View existing = container.getChildAt(x, y);
			View view = adapter.getView(tile, existing);
			if (view != existing) {
				view.setLayoutParams(new CellLayout.LayoutParams(x, y, 1, 1));
				setupViewListener(view);
				container.addView(view);
			}
			views.add(view);
			index++;
		}
		container.retainViews(views);
		// Rounds up. 9 tiles give 3 rows, 8 give 2, and 0 give 0.
		rows = (index + COLUMNS - 1) / COLUMNS;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Under an EXACTLY spec the height is the larger of the rows' height and the given height.
		// For example, 2 rows of 200 plus 40 padding is 440, and against an exact 800 it becomes
		// 800. The extra space is blank and can be tapped. Under any other mode the height is the
		// rows' height alone.
		int height = rows * cellHeight + getPaddingTop() + getPaddingBottom();
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = Math.max(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		container.measure(
				MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		container.layout(getPaddingLeft(), getPaddingTop(), right - left - getPaddingRight(),
				bottom - top - getPaddingBottom());
	}

	/**
	 * The tile view under the middle of the drag view, or null.
	 */
	private View findDropView(DragInfo info) {
		int[] dragPos = new int[2];
		int[] layoutPos = new int[2];
		LauncherRoot.getInstance().getLocationInRoot(info.dragView, dragPos);
		LauncherRoot.getInstance().getLocationInRoot(container, layoutPos);
		// Uses the centre of the drag view as it is scaled. A drag view at x 100 with width 200
		// and scale 0.5 gives 100 + 50 = 150.
		int x = dragPos[0] - layoutPos[0] + (int) (info.dragView.getWidth() * info.dragView.getScaleX()) / 2;
		int y = dragPos[1] - layoutPos[1] + (int) (info.dragView.getHeight() * info.dragView.getScaleY()) / 2;
		// Negative points are rejected here because integer division would round -10 up to cell 0.
		// A zero cell size would divide by zero. Points past the fourth column are rejected too.
		if (x < 0 || y < 0 || cellWidth == 0 || cellHeight == 0 || x / cellWidth >= COLUMNS) {
			return null;
		}
		return container.getChildAt(x / cellWidth, y / cellHeight);
	}

	@Override
	public boolean isDropTarget() {
		return true;
	}

	/**
	 * Only a tile of this folder, dropped on another of its tiles, and only where the folder's
	 * policy accepts drops.
	 */
	@Override
	public boolean canAcceptDrop(DragInfo info) {
		View target = findDropView(info);
		// Accepts only this folder's own tiles, and never a drop on the dragged tile itself.
		return info.source == this && model.getPolicy().acceptsDrop() && target != null
				&& target.getTag() instanceof Tile && target.getTag() != info.dragItem;
	}

	@Override
	public void onDrop(DragInfo info) {
		// The drop view is not null here, because the controller calls canAcceptDrop with the same
		// drag just before this.
		model.moveTile((Tile) info.dragItem, (Tile) findDropView(info).getTag());
		// Ends the drag first, which shows the dragged tile's view again, and then lays the moved
		// tiles out.
		info.completeDrop();
		lockLayout();
	}

	@Override
	public void onDragExit(DragInfo info) {
	}

	@Override
	public void onDragOver(DragInfo info) {
	}

	@Override
	public void onDragEnd(DragInfo info) {
	}

	@Override
	public void getLocationInLauncher(Rect rect) {
		LauncherRoot.getInstance().getRectInRoot(this, rect);
	}

	@Override
	public void removeDragChild(View view) {
		container.removeView(view);
	}

	/**
	 * A drag that landed nowhere ends here and its tile shows again; a drop on an action is ended
	 * by the controller.
	 */
	@Override
	public void onDropCompleted(View target, DragInfo info, boolean success, boolean isFlingToDelete) {
		// When isFlingToDelete is true, the drop went to an action and the controller ends the
		// drag itself. In every other case this view ends it, so the hidden tile shows again.
		if (!isFlingToDelete) {
			info.completeDrop();
		}
	}
}
