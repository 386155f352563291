/*
 * Custom view that draws one dot per page of a bound ViewPager, plus an active dot that marks the
 * current page. Binding makes the indicator the pager's page-change listener. The scroll callbacks
 * update currentItem, pageOffset and scrollPosition and then invalidate, and onDraw turns those
 * values into positions along a centered row. In snap mode the active dot jumps between pages;
 * otherwise it slides with the scroll fraction. Orientation swaps the axes used for drawing and
 * measuring, and every pager event is forwarded to a second listener set through
 * setOnPageChangeListener.
 */
package net.brivilin.shared.pageindicator;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import net.brivilin.launcher.R;
import net.brivilin.launcher.StyleableAttributes;

public class DotPageIndicator extends View implements PageIndicator {
    private static final float INVALID_FLOAT = -1.0F;
    private static final int INVALID_POINTER = -1;
    private final Paint activeDotPaint;
    private final Paint dragPaint;
    private final Paint dotPaint;
    /**
     * Radius of each inactive dot. The active dot uses activeRadius and is drawn on top, so with a
     * smaller activeRadius part of the dot underneath stays visible.
     */
    private float radius;
    /**
     * Half the arm length of the plus sign drawn for the last dot in drag mode.
     */
    private float dragRadius;
    private float activeRadius;
    /**
     * Distance between neighbouring dot centers, not the gap between their edges.
     */
    private float interval;
    private int orientation;
    /**
     * When true, the active dot sits on scrollPosition and ignores pageOffset.
     */
    private boolean snap;
    private float lastTouchX;
    private int touchSlop;
    private boolean dragMode;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int scrollState;
    /**
     * Page the active dot is drawn from when snap is off; it is updated by scroll callbacks,
     * setCurrentItem and state restore.
     */
    private int currentItem;
    /**
     * Page the active dot is drawn on when snap is on; only onPageSelected and state restore set
     * it.
     */
    private int scrollPosition;
    /**
     * Fraction of the way from currentItem toward the next page, as passed to onPageScrolled; 0.5
     * puts the active dot halfway between two dots.
     */
    private float pageOffset;
    private int activePointerId;


    public DotPageIndicator(Context context) {
        this(context, null);
    }

    public DotPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        activePointerId = INVALID_POINTER;
        activeDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dragPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lastTouchX = INVALID_FLOAT;
        // In the layout editor, styled attributes and resources are not read. Sizes stay 0,
        // orientation stays 0 (LinearLayout.HORIZONTAL), and the paints keep their constructed
        // defaults.
        if (isInEditMode()) {
            return;
        }

        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        Resources res = getResources();
        int defaultActiveDotColor = res.getColor(R.color.DotPageIndicator_defaultActiveDotColor);
        int defaultDotColor = res.getColor(R.color.DotPageIndicator_defaultDotColor);
        float defaultRadius = res.getDimension(R.dimen.DotPageIndicator_defaultRadius);
        float defaultActiveRadius = res.getDimension(R.dimen.DotPageIndicator_defaultActiveRadius);
        float defaultInterval = res.getDimension(R.dimen.DotPageIndicator_defaultInterval);
        int defaultOrientation = res.getInteger(R.integer.DotPageIndicator_defaultOrientation);
        boolean defaultSnap = res.getBoolean(R.bool.DotPageIndicator_defaultSnap);

        // Each value below comes from the styled attributes and falls back to the resource default
        // loaded above when the attribute is not set.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttributes.DotPageIndicator, defStyle, 0);

        activeDotPaint.setStyle(Paint.Style.FILL);
        activeDotPaint.setColor(typedArray.getColor(9, defaultActiveDotColor));

        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(typedArray.getColor(8, defaultDotColor));

        // The plus sign uses the same color as the plain dots. Its thickness comes from the stroke
        // width, because drawLine strokes the line whatever the FILL style.
        dragPaint.setColor(typedArray.getColor(8, defaultDotColor));
        dragPaint.setStyle(Paint.Style.FILL);
        dragPaint.setStrokeWidth(
                typedArray.getDimensionPixelSize(5,
                        res.getDimensionPixelSize(R.dimen.DotPageIndicator_defaultDragModeStrokeWidth)));
        // A square cap extends each arm by half the stroke width past dragRadius.
        dragPaint.setStrokeCap(Paint.Cap.SQUARE);

        radius = typedArray.getDimension(3, defaultRadius);
        // dragRadius is rounded to whole pixels, unlike radius and activeRadius, which keep
        // fractional dimensions.
        dragRadius = typedArray.getDimensionPixelSize(4,
                res.getDimensionPixelSize(R.dimen.DotPageIndicator_defaultDragModeRadius));
        activeRadius = typedArray.getDimension(6, defaultActiveRadius);
        interval = typedArray.getDimension(2, defaultInterval);
        orientation = typedArray.getInt(0, defaultOrientation);
        snap = typedArray.getBoolean(7, defaultSnap);

        Drawable background = typedArray.getDrawable(1);
        if (background != null) {
            setBackgroundDrawable(background);
        }

        // The TypedArray has to be recycled after every value has been read; nothing may read from
        // it after this line.
        typedArray.recycle();

        final ViewConfiguration configuration = ViewConfiguration.get(context);

        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    /**
     * @return the color used to fill active dots
     */
    public int getActiveDotColor() {
        return this.activeDotPaint.getColor();
    }

    /**
     * Sets the color of the active dots.
     */
    public void setActiveDotColor(int color) {
        this.activeDotPaint.setColor(color);
        this.invalidate();
    }

    /**
     * @return the color used to fill dots
     */
    public int getDotColor() {
        return this.dotPaint.getColor();
    }

    /**
     * Sets the color of the dots.
     */
    public void setDotColor(int color) {
        this.dotPaint.setColor(color);
        this.invalidate();
    }

    /**
     * @return the indicator's orientation.
     */
    public int getOrientation() {
        return orientation;
    }

    /**
     * @param orientation Sets the indicator's orientation, either HORIZONTAL or VERTICAL.
     */
    public void setOrientation(int orientation) {
        switch (orientation) {
            case LinearLayout.HORIZONTAL:
            case LinearLayout.VERTICAL:
                this.orientation = orientation;
                // Calls requestLayout rather than just invalidate, because onMeasure hands the
                // width and height specs to opposite measure methods depending on orientation.
                requestLayout();
                break;
            default:
                throw new IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.");
        }
    }

    /**
     * @return the indicator's radius in pixel.
     */
    public float getRadius() {
        return radius;
    }

    /**
     * @param radius Sets the indicator's radius in pixel.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        this.invalidate();
    }

    /**
     * @return the indicator's radius  for the current position in pixel.
     */
    public float getActiveRadius() {
        return activeRadius;
    }

    /**
     * @param activeRadius Sets the radius of the indicator at the current position
     */
    public void setActiveRadius(float activeRadius) {
        this.activeRadius = activeRadius;
        this.invalidate();
    }

    /**
     * @return the interval of the indicator in pixel.
     */
    public float getInterval() {
        return interval;
    }

    /**
     * @param interval Sets the interval between indicators in pixel.
     */
    public void setInterval(float interval) {
        this.interval = interval;
        this.invalidate();
    }

    /**
     * @param snap If true, the indicator snaps to the selected page position rather than following the page scroll.
     */
    public void setSnap(boolean snap) {
        this.snap = snap;
        this.invalidate();
    }

    /**
     * Toggles drawing the last dot as a plus sign instead of a circle; only the drawing changes,
     * not the number of dots.
     */
    public void setDragMode(boolean dragMode) {
        this.dragMode = dragMode;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until a pager is bound.
        if (viewPager == null) {
            return;
        }

        // The count is read from the adapter on every draw, so adapter changes appear after any
        // invalidate.
        int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }

        // A stale currentItem past the end, for example 5 after the adapter shrank to 3 pages, is
        // clamped to 2 through setCurrentItem. That call also moves the pager and invalidates, so
        // this frame draws nothing and the next frame uses the clamped value.
        if (currentItem >= count) {
            setCurrentItem(count - 1);
            return;
        }

        float paddingCross;
        float paddingDrawing;
        float paddingEnd;

        // paddingDrawing becomes the content length along the row and paddingEnd the leading
        // padding. paddingCross is reused as the row's cross-axis coordinate: in horizontal mode,
        // height 20 with top padding 4 gives 4 + 10 = 14.
        if (orientation == LinearLayout.HORIZONTAL) {
            paddingDrawing = getWidth();
            paddingEnd = getPaddingLeft();
            paddingCross = getPaddingRight();

            paddingDrawing -= paddingEnd + paddingCross;

            paddingCross = getPaddingTop() + getHeight() / 2.0f;
        } else {
            paddingDrawing = getHeight();
            paddingEnd = getPaddingTop();
            paddingCross = getPaddingBottom();

            paddingDrawing -= paddingEnd + paddingCross;

            paddingCross = getPaddingLeft() + getWidth() / 2.0f;
        }

        // Centers the row in the content length after the leading padding. Width 300, paddings 10
        // and 10, interval 20, count 5: 10 + 280/2 - 80/2 = 110, so dots fall at 110, 130, ... 190.
        float indicatorStartOffset = paddingEnd + paddingDrawing / 2.0f - (interval * (count - 1)) / 2.0f;

        drawIndicators(canvas, count, paddingCross, indicatorStartOffset);

        // Drawn after the row so that it covers the dot it sits on.
        drawDots(canvas, paddingCross, indicatorStartOffset);
    }

    /**
     * Places the active dot at indicatorStartOffset plus a page distance. With snap on, that
     * distance is scrollPosition × interval; with snap off, it is (currentItem + pageOffset) ×
     * interval, so currentItem 2, pageOffset 0.5 and interval 20 give 50 past the start.
     */
    private void drawDots(Canvas canvas, float crossOffset, float indicatorStartOffset) {
        float shortOffset = snap ? scrollPosition : currentItem;
        shortOffset *= interval;

        if (!snap) {
            shortOffset += pageOffset * interval;
        }

        float longOffset;
        if (orientation == LinearLayout.HORIZONTAL) {
            longOffset = indicatorStartOffset + shortOffset;
        } else {
            // In vertical mode the names swap roles: longOffset becomes the x coordinate and
            // crossOffset the y coordinate.
            longOffset = crossOffset;
            crossOffset = indicatorStartOffset + shortOffset;
        }

        canvas.drawCircle(longOffset, crossOffset, activeRadius, activeDotPaint);
    }

    /**
     * Draws count dots spaced interval apart starting at indicatorStartOffset, all with radius and
     * dotPaint, swapping x and y in vertical mode.
     */
    private void drawIndicators(Canvas canvas, int count, float crossOffset, float indicatorStartOffset) {

        int lastIndex = count - 1;

        for (int i = 0; i < count; i++) {
            float longOffset = indicatorStartOffset + (i * interval);

            float dotCrossOffset = crossOffset;

            if (orientation != LinearLayout.HORIZONTAL) {
                longOffset = crossOffset;
                dotCrossOffset = indicatorStartOffset + (i * interval);
            }

            // In drag mode the last dot is drawn as a plus sign
            if (dragMode && i == lastIndex) {
                // Each arm spans 2 × dragRadius through the dot center, one horizontal and one
                // vertical, so the plus looks the same in both orientations.
                canvas.drawLine(longOffset - (dragRadius), dotCrossOffset, longOffset + (dragRadius),
                        dotCrossOffset, dragPaint);
                canvas.drawLine(longOffset, dotCrossOffset - (dragRadius), longOffset,
                        dotCrossOffset + (dragRadius), dragPaint);
            } else {
                canvas.drawCircle(longOffset, dotCrossOffset, radius, dotPaint);
            }
        }
    }


    /**
     * Binding the same pager again does nothing. Otherwise the old pager loses its listener, and
     * the new pager must already have an adapter, because drawing and measuring read its count.
     * This view then takes the new pager's single OnPageChangeListener slot.
     */
    @Override
    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // Detach from the previous pager
            viewPager.setOnPageChangeListener(null);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager = view;
        viewPager.setOnPageChangeListener(this);
        invalidate();
    }

    /**
     * Binds first, because setCurrentItem throws while no pager is bound, then moves both the
     * pager and the indicator to initialPosition.
     */
    public void bindViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    /**
     * @return the indicator's currently selected page.
     */
    public int getCurrentItem() {
        // Answers from the pager rather than from the currentItem field, which follows scroll
        // callbacks and can differ from the selected page during a scroll.
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(item);
        // The field is also set directly, so the redraw shows the new page whether or not the
        // pager's callbacks fire.
        currentItem = item;
        invalidate();
    }


    /**
     * @return the indicator's number of items suppported by the bound view pager.
     */
    public int getCount() {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    public void populateTabs() {
        // A redraw is all that is needed, since onDraw reads the page count from the adapter each
        // time.
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Kept so onPageSelected(int position) can tell whether the pager is idle.
        scrollState = state;
        // Events are passed on so that code registered through setOnPageChangeListener still
        // receives them after the indicator took the pager's listener slot.
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the first page being displayed and positionOffset the fraction toward the
        // next page; both drive the sliding dot when snap is off.
        currentItem = position;
        pageOffset = positionOffset;
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // With snap off and a scroll in progress, onPageScrolled already moves the dot, so this
        // jump is skipped. scrollPosition is read only when snap is on, and in that case this
        // branch always runs.
        if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentItem = position;
            scrollPosition = position;
            invalidate();
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    /**
     * Only one forwarded listener is kept: a new call replaces the previous one, and null stops
     * forwarding.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In vertical mode the row runs along the height, so the height spec is measured as the
        // row length and the width spec as its thickness.
        if (orientation == LinearLayout.HORIZONTAL) {
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        } else {
            setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
        }
    }

    private int measureWidth(int width) {
        int pageWidth = width;
        int specMode = MeasureSpec.getMode(width);
        int specSize = MeasureSpec.getSize(width);

        // An exact spec wins. With no pager bound the count is unknown, so the spec size is used
        // whatever the mode.
        if ((specMode == MeasureSpec.EXACTLY) || (viewPager == null)) {
            pageWidth = specSize;

        } else {
            int count = viewPager.getAdapter().getCount();
            // Row length is the padding along the axis, plus the diameter of the larger dot, plus
            // the spans between dot centers, plus one pixel. Paddings 10 and 10, radius 4,
            // activeRadius 6, interval 20 and count 5 give 20 + 12 + 80 + 1 = 113.
            pageWidth = (int) (
                    (orientation == LinearLayout.HORIZONTAL ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom()) +
                            (2.0f * Math.max(activeRadius, radius)) + (interval * (count - 1)) + 1);

            // AT_MOST caps the result at the spec size; UNSPECIFIED keeps the computed length.
            if (specMode == MeasureSpec.AT_MOST) {
                pageWidth = Math.min(pageWidth, specSize);
            }
        }

        return pageWidth;
    }

    private int measureHeight(int height) {
        int pageHeight = height;
        int specMode = MeasureSpec.getMode(height);
        int specSize = MeasureSpec.getSize(height);

        if (specMode == MeasureSpec.EXACTLY) {
            pageHeight = specSize;

        } else {
            // Thickness is the cross-axis padding plus the larger diameter plus one pixel, and it
            // does not depend on the pager. Paddings 4 and 4 with radii 4 and 6 give 8 + 12 + 1 =
            // 21.
            pageHeight = (int) ((orientation == LinearLayout.HORIZONTAL ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight()) +
                    (2.0f * Math.max(activeRadius, radius)) + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                pageHeight = Math.min(pageHeight, specSize);
            }
        }
        return pageHeight;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // Both positions are restored to the saved page, so the active dot matches in both snap
        // and non-snap mode until the pager reports again.
        currentItem = savedState.scrollPosition;
        scrollPosition = savedState.scrollPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // currentItem is saved, under the name scrollPosition, as the page to restore.
        savedState.scrollPosition = currentItem;
        return savedState;
    }


    /**
     * Parcelable view state that writes the saved page after the superclass state; the framework
     * uses CREATOR to rebuild it.
     */
    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        int scrollPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads the int only after super(in) has consumed the superclass state, matching the
            // write order in writeToParcel.
            scrollPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(scrollPosition);
        }
    }
}
