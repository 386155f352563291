/*
 * Shows one icon-and-title tab per ViewPager page in a horizontally scrolling row and keeps the
 * tabs, an underline and the scroll position in step with the pager. setViewPager makes this view
 * the pager's page-change listener and builds the tabs, and each pager event is passed on to an
 * optional outside listener. A settled page gets the selected style and a full-width underline. A
 * partial scroll offset blends the styles of the two tabs being crossed and slides the underline
 * between them. populateTabs, getCurrentItem and setCurrentItem need a bound pager.
 */
package net.brivilin.shared.pageindicator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import net.brivilin.launcher.R;

public class IconTabPageIndicator extends HorizontalScrollView implements PageIndicator {

	public IconTabPageIndicator(Context context, AttributeSet attrs) {
		super (context, attrs);
		setHorizontalScrollBarEnabled(false);
		// All tabs sit in this one row, and child index equals page index. onDraw, scrollToTab and
		// onPageScrolled() rely on that.
		tabContainer = new LinearLayout(context);
		this.addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.indicatorPaint = new Paint();
		indicatorPaint.setColor(Color.WHITE);
		indicatorPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.category_tab_line_width));
	}

	public IconTabPageIndicator(Context context) {
		this(context, null);
	}

	private final LinearLayout tabContainer;
	/**
	 * Title used for pages whose adapter title is null.
	 */
	private final static CharSequence defaultTitle;
	static {
		defaultTitle = "";
	}

	/**
	 * Reads the pager's current item before moving it, so a tap on the tab already showing reports
	 * a reselect.
	 */
	private final View.OnClickListener tabClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			TabView tabView = (TabView) v;
			int oldSelected = viewPager.getCurrentItem();
			viewPager.setCurrentItem(tabView.getIndex());
			int newSelected = tabView.getIndex();
			if (oldSelected == newSelected && reselectedListener != null) {
				reselectedListener.onTabReselected(newSelected);
			}
		}
	};

	OnTabReselectedListener reselectedListener; 
	public void setOnTabReselectedListener(OnTabReselectedListener listener) {
		reselectedListener = listener;
	}

	/**
	 * An exact width makes fillViewport stretch a narrow tab row to the full width; any other mode
	 * lets the row keep its own width and scroll.
	 */
	@Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		boolean lockedExpanded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
		setFillViewport(lockedExpanded);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * setCurrentItem keeps this within the adapter's range, while selectTab stores whatever
	 * position the pager reports.
	 */
	private int selectedIndex = 0;

	/**
	 * Tab positions are final only after layout, so the selected tab is recentred here; mid-swipe,
	 * the scroll set by onPageScrolled is left alone.
	 */
	@Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (settled) {
			scrollToTab(this.selectedIndex);
		}
	}

	/**
	 * Underline span in tab-row pixels during a swipe, read by onDraw only while settled is false.
	 */
	private float indicatorStart;
	private float indicatorEnd;
	/**
	 * Starts false and only selectTab sets it, so until the first zero-offset scroll onDraw uses
	 * the swipe span, which starts as 0 to 0.
	 */
	private boolean settled;
	private final Paint indicatorPaint;

	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		final int height = canvas.getHeight();
		// When settled, underline the whole selected tab. Mid-swipe, use the span computed in onPageScrolled().
		if (settled) {
			final View selectedTab = tabContainer.getChildAt(selectedIndex);
			// An adapter that became empty leaves no tab to underline.
			if (selectedTab == null) {
				return;
			}
			final float lineStart = selectedTab.getLeft();
			final float lineEnd = selectedTab.getRight();
			canvas.drawLine(lineStart, height, lineEnd, height, indicatorPaint);
		} else {
			canvas.drawLine(indicatorStart, height, indicatorEnd, height, indicatorPaint);
		}
	}

	/**
	 * Tabs are appended in page order, so the new tab's child index equals the index it carries;
	 * with no icon the icon view is left unchanged.
	 */
	private void addTab(final int index, final CharSequence text, final Drawable icon) {
		TabView tabView = TabView.create(getContext(), index);
		tabView.setFocusable(true);
		tabView.setOnClickListener(tabClickListener);
		tabView.setText(text);
		if (icon != null) {
			tabView.setIcon(icon);
		}
		tabContainer.addView(tabView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	/**
	 * The selected tab gets an opaque icon at 1.3 scale and a full-size opaque title; others get
	 * icon alpha 0.8 at scale 1 and a title of size 0 and alpha 0.
	 */
	public void updateTabAppearance() {
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			TabView v = (TabView) tabContainer.getChildAt(i);
			boolean selected = i == selectedIndex;
			if (selected) {
				v.applyStyle(1.0f, 1.3f, 1.0f, 1.0f);
			} else {
				v.applyStyle(0.8f, 1.0f, 0, 0);
			}
		}

		scrollToTab(selectedIndex);
	}

	/**
	 * A zero offset means the pager rests on pos, which settles the selection; otherwise the
	 * offset, rounded for styling (0.456 becomes 0.46), moves pos towards the unselected look and
	 * pos + 1 towards the selected look.
	 */
	@Override
	public void onPageScrolled(int pos, float offset, int offsetPixels) { 
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(pos, offset, offsetPixels);
		}
		if (offsetPixels <= 0) {
			selectTab(pos);
		} else {
			settled = false;
			BigDecimal bd = new BigDecimal(offset);
			float d = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			// Blend the current tab towards the unselected look and the next one towards the selected look.
			TabView currTab = (TabView) tabContainer.getChildAt(pos);
			currTab.applyStyle(1.0f - d * 0.19999999f, 1.3f - d * 0.29999995f, 1.0f - d , 1.0f - d);

			TabView nextTab = (TabView) tabContainer.getChildAt(pos + 1);
			nextTab.applyStyle(0.8f + d * 0.19999999f, 1.0f + d * 0.29999995f, 0 + d, 0 + d);

			for (int i = 0; i < tabContainer.getChildCount(); i++) {
				TabView v = (TabView) tabContainer.getChildAt(i);
				if (i != pos && i != pos + 1) {
					v.applyStyle(0.8f, 1.0f, 0, 0);
				}
			}

			// Each underline edge moves across its own tab by offset: with pos at left 0, width
			// 100, pos + 1 at left 100, width 60 and offset 0.5, the span is 50 to 130; offset 1
			// gives 100 to 160.
			float currLeft = currTab.getLeft();
			indicatorStart = currLeft + (currTab.getWidth() * offset);
			indicatorEnd = nextTab.getLeft() + (nextTab.getWidth() * offset);
			// Centres the span's midpoint: for 50 to 130 in a 300-pixel view this asks for -60,
			// which HorizontalScrollView clamps to 0.
			scrollTo((int)((indicatorStart + indicatorEnd - this.getWidth()) / 2), 0);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// As in populateTabs, an adapter that is no PageIndicatorHost is left alone.
		if (viewPager.getAdapter() instanceof PageIndicatorHost) {
			PageIndicatorHost host = (PageIndicatorHost) viewPager.getAdapter();
			host.getCategory(position);
		}
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	/**
	 * The index is not range-checked here; scrollToTab ignores indexes outside the tab row.
	 */
	protected void selectTab(int index) {
		settled = true;
		selectedIndex = index;
		updateTabAppearance();
	}

	ViewPager viewPager; 
	/**
	 * Binding the same pager again does nothing; a different pager must already have an adapter,
	 * and the old pager's listener is cleared first.
	 */
	@Override
	public void setViewPager(ViewPager viewPager) {
		if (this.viewPager != viewPager) {
			if (this.viewPager != null) {
				this.viewPager.setOnPageChangeListener(null);
			}
			final PagerAdapter adapter = viewPager.getAdapter();
			if (adapter == null) {
				throw new IllegalStateException("ViewPager does not have adapter instance.");
			}

			this.viewPager = viewPager;
			viewPager.setOnPageChangeListener(this);
			populateTabs();
		}
	}

	/**
	 * Rebuilds every tab from the adapter, then clamps the selection: with tab 4 selected and the
	 * adapter shrunk to 3 pages it becomes 2; an empty adapter gives -1, which setCurrentItem
	 * turns into 0.
	 */
	@Override
	public void populateTabs() {
		if (tabContainer.getChildCount() > 0) {
			tabContainer.removeAllViews();
		}
		final PagerAdapter adapter = viewPager.getAdapter();
		final PageIndicatorHost host;
		if (adapter instanceof PageIndicatorHost) {
			host = (PageIndicatorHost) adapter;
		} else {
			host = null;
		}
		final int count = adapter.getCount();
		for(int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			if(title == null) {
				title = defaultTitle;
			}
			addTab(i, title, host != null ? host.getIcon(i) : null);
		}
		if(selectedIndex >= count) {
			selectedIndex = count - 1;
		}
		setCurrentItem(selectedIndex);
	}

	public int getCurrentItem() {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		return viewPager.getCurrentItem();
	}

	/**
	 * An out-of-range index falls back to 0 rather than clamping; the pager jumps without smooth
	 * scrolling, and settled is left unchanged.
	 */
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		if (item >= 0 && item < viewPager.getAdapter().getCount()) {
			selectedIndex = item;
		} else {
			selectedIndex = 0;
		}
		viewPager.setCurrentItem(selectedIndex, false);

		updateTabAppearance();
	}

	private ViewPager.OnPageChangeListener pageChangeListener;
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	/**
	 * Puts the tab's centre at the view's centre: left 400, tab width 100 and view width 300 give
	 * 300, placing the tab at 100 to 200 on screen.
	 */
	private void scrollToTab(int index) {
		if (index > -1 && index < tabContainer.getChildCount()) {
			final View tabView = tabContainer.getChildAt(index);
			final int scrollPos = tabView.getLeft() - ((getWidth() - tabView.getWidth()) / 2);
			scrollTo(scrollPos, 0);
		}
	}

	/**
	 * Tab cell built from the icon_tab_item layout, holding its page index for the click listener
	 * and its title and icon views for styling.
	 */
	public static class TabView extends FrameLayout {
		private TextView titleView;
		private ImageView iconView;

		private final int index;
		private final float selectedTextSize;
		private boolean inflated = false;

		private TabView(Context context, int index) {
			super(context);
			this.index = index;

			final Resources r = context.getResources();
			selectedTextSize = r.getDimension(R.dimen.category_item_text_size_selected);
		}

		/**
		 * Never inflated from XML, so onFinishInflate is called here to inflate the layout and
		 * find the views that setText, setIcon and applyStyle use.
		 */
		public static TabView create(Context context, int index) {
			TabView tabView = new TabView(context, index);
			tabView.onFinishInflate();
			return tabView;

		}

		@Override
		public void onFinishInflate() {
			// The flag stops a second call from inflating the layout again; the view lookups still
			// rerun.
			if (!inflated) {
				inflated = true;
				inflate(getContext(), R.layout.icon_tab_item, this);
			}
			super.onFinishInflate();
			titleView = (TextView) findViewById(R.id.text);
			iconView = (ImageView) findViewById(R.id.icon);
		}

		public int getIndex() {
			return index;
		}

		public void setText(CharSequence text) {
			titleView.setText(text);
		}

		public void setIcon(Drawable icon) {
			iconView.setImageDrawable(icon);
		}

		//EXPECT 0.8 ----- 1
		public void applyStyle(float iconAlpha, float iconScale, float textSizeFactor, float textAlpha) {
			// The title size is selectedTextSize times the factor in pixels, so factor 0 gives
			// size 0; the scale applies to both icon axes.
			iconView.setAlpha(iconAlpha);
			iconView.setScaleX(iconScale);
			iconView.setScaleY(iconScale);
			titleView.setAlpha(textAlpha);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize * textSizeFactor);
		}
	}
}
