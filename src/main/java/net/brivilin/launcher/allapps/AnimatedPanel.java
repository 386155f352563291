/*
 * Draws a letter index column along the right edge of a ListView and turns a drag on it into list
 * jumps. The owning list forwards draw, touch, size and adapter calls to it. onSizeChanged sets
 * the bounds that draw, isInside and sectionAt read, and setAdapter supplies the SectionIndexer
 * whose labels are drawn and whose positions are selected. During a drag, a box with the current
 * label is drawn centered on the list. Visibility moves through IDLE, SHOWING, SHOWED and HIDING,
 * and setState seeds alpha and posts MSG_FADE to the handler.
 */
package net.brivilin.launcher.allapps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * Animated side panel that for use with ListView's fast scroll.
 * 
 */
public class AnimatedPanel {
	// State transition messages
	private static final int MSG_FADE = 0;

	// Animation states
	static final int IDLE = 0;
	static final int SHOWING = 1;
	static final int SHOWED = 2;
	static final int HIDING = 3;

	// Style constants
	private static final float PREVIEW_TEXT_SIZE = 50;
	private static final float BACKGROUND_RADIUS = 5;
	private static final float PREVIEW_TEXT_ALPHA = 96;
	private static final float PREVIEW_PADDING = 5;

	// Display parameters
	private float density;
	private float scaledDensity;
	private float columnWidth;
	private float padding;
	private float circlePadding;
	int state = IDLE;

	// Tables
	ListView listView = null;
	private SectionIndexer indexer = null;
	private String[] sections = null;

	private int width;

	private int height;

	/**
	 * -1 means no drag is active, which suppresses the preview box.
	 */
	private int activeIndex = -1;

	private final int current = 0;
	/**
	 * Within this class only setState writes it, setting 0 for SHOWING and 1 for HIDING; draw
	 * scales the label opacity by it.
	 */
	float alpha;
	private boolean dragging = false;
	private RectF bounds;
	private AnimationHandler handler = null;

	public AnimatedPanel(Context context, ListView listView) {
		handler = new AnimationHandler(this);
		density = context.getResources().getDisplayMetrics().density;
		scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		this.listView = listView;
		setAdapter(listView.getAdapter());

		columnWidth = 30 * density;
		padding = 0 * density;
		circlePadding = PREVIEW_PADDING * density;
		setState(SHOWING);
	}

	/**
	 * Draw the panel, preview and background rectangles.
	 * 
	 * @param canvas
	 *            - the canvas that will be drawn onto
	 */
	public void draw(Canvas canvas) {
		if (state == IDLE) {
			return;
		}

		// Draw background rectangle
		Paint backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.BLACK);

		backgroundPaint.setAlpha((int) (alpha * 0));
		backgroundPaint.setAntiAlias(true);

		canvas.drawRoundRect(bounds, BACKGROUND_RADIUS * density,
				BACKGROUND_RADIUS * density, backgroundPaint);
		if (sections != null && sections.length > 0) {
			// Show preview if there is one selected index
			if (activeIndex >= 0) {
				Paint circleBackgroundPaint = new Paint();
				circleBackgroundPaint.setColor(Color.BLACK);
				circleBackgroundPaint.setAlpha((int) PREVIEW_TEXT_ALPHA);
				circleBackgroundPaint.setAntiAlias(true);
				circleBackgroundPaint.setShadowLayer(3, 0, 0, Color.argb(64, 0,
						0, 0));

				Paint textPaint = new Paint();
				textPaint.setColor(Color.WHITE);
				textPaint.setAntiAlias(true);
				textPaint.setTextSize(PREVIEW_TEXT_SIZE * scaledDensity);
				float textWidth = textPaint.measureText(sections[activeIndex]);
				// The box side is the text height plus circlePadding on each side. Example:
				// density 2 gives circlePadding 10, so a 60 px text height makes an 80 px square
				// at (320, 600)-(400, 680) on a 720x1280 list.
				float lengthCircle = ((2 * circlePadding) + textPaint
						.descent()) - textPaint.ascent();

				RectF r1 = new RectF((this.width - lengthCircle) / 2,
						(height - lengthCircle) / 2,
						((this.width - lengthCircle) / 2) + lengthCircle,
						((height - lengthCircle) / 2) + lengthCircle);

				canvas.drawRoundRect(r1, BACKGROUND_RADIUS * density,
						BACKGROUND_RADIUS * density, circleBackgroundPaint);
				canvas.drawText(sections[activeIndex], (lengthCircle - textWidth)
						/ 2 + r1.left - 1, r1.top + circlePadding
						- textPaint.ascent() + 1, textPaint);
			}

			// Draw text for each section header
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);

			paint.setAlpha((int) (255 * alpha));
			paint.setAntiAlias(true);
			paint.setTextSize(12 * scaledDensity);
			// Each label gets an equal slice of the column: 27 labels in a 1350 px column give 50
			// px each, and textPadding centers the text line inside its slice.
			float sectionHeight = (bounds.height() - 2 * padding)
					/ sections.length;
			float textHeight = paint.descent() - paint.ascent();
			float textPadding = (sectionHeight - textHeight) / 2;

			for (int i = 0; i < sections.length; i++) {
				float xPadding = (columnWidth - paint.measureText(sections[i])) / 2;

				canvas.drawText(sections[i], xPadding + bounds.left, bounds.top
						+ padding + i * sectionHeight + textPadding
						- paint.ascent(), paint);
			}
		}
	}

	/**
	 * A down inside the column while not IDLE starts a drag. Moves during a drag jump the list
	 * only when inside the column but are consumed either way. An up ends the drag and hides the
	 * preview, and returns false.
	 */
	public boolean onTouch(MotionEvent ev) {
		boolean handled = false;

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (state != IDLE) {
				if (isInside(ev.getX(), ev.getY())) {
					handled = dragging = true;
					activeIndex = sectionAt(ev.getY());
					listView.setSelection(indexer
							.getPositionForSection(activeIndex));
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				if (isInside(ev.getX(), ev.getY())) {
					activeIndex = sectionAt(ev.getY());
					listView.setSelection(indexer
							.getPositionForSection(activeIndex));
				}
				handled = true;
			}
			break;

		case MotionEvent.ACTION_UP:
			if (dragging) {
				dragging = false;
				// Hide the preview circle
				activeIndex = -1;
			}
			break;
		}

		return handled;
	}

	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		this.width = w;
		this.height = h;

		bounds = new RectF(w - padding - columnWidth, padding, w - padding, h
				- padding);
	}

	/**
	 * A call during HIDING re-enters HIDING, which puts alpha back to 1 and restarts the 3-second
	 * delay. SHOWING and SHOWED are left as they are.
	 */
	public void show() {
		if (state == IDLE) {
			setState(SHOWING);
		} else if (state == HIDING) {
			setState(HIDING);
		}
	}

	public void hide() {
		if (state == SHOWED) {
			setState(HIDING);
		}
	}

	/**
	 * Adapters that are not a SectionIndexer, including null, leave the previous indexer and
	 * labels in place.
	 */
	public void setAdapter(Adapter adapter) {
		if (adapter instanceof SectionIndexer) {
			this.indexer = (SectionIndexer) adapter;
			this.sections = (String[]) indexer.getSections();
		}
	}

	/**
	 * Switches to one of the four panel states (IDLE, SHOWING, SHOWED, HIDING)
	 * and schedules the matching fade step.
	 * 
	 * @param newState
	 */
	void setState(int newState) {
		if (newState < IDLE || newState > HIDING) {
			return;
		}

		this.state = newState;
		// SHOWING starts transparent and posts the fade message at once. HIDING starts opaque and
		// posts it after 3000 ms. IDLE and SHOWED cancel any pending one.
		switch (state) {
		case IDLE:
			handler.removeMessages(MSG_FADE);
			break;

		case SHOWING:
			alpha = 0;
			scheduleHide(0);
			break;

		case SHOWED:
			handler.removeMessages(MSG_FADE);
			break;

		case HIDING:
			alpha = 1;
			scheduleHide(3 * 1000);
			break;
		}
	}

	private boolean isInside(float x, float y) {
		return x >= bounds.left && y >= bounds.top
				&& y <= bounds.top + bounds.height();
	}

	/**
	 * Touches above the column clamp to 0, and touches at or past its bottom clamp to the last
	 * index. Example: with top 0, height 1350 and 27 labels, y 275 gives 275 / 50 = 5, the sixth
	 * label.
	 */
	private int sectionAt(float y) {
		if (sections == null || sections.length == 0) {
			return 0;
		}

		if (y < bounds.top + padding) {
			return 0;
		} else if (y >= bounds.top + bounds.height() - padding) {
			return sections.length - 1;
		}

		float sectionHeight = (bounds.height() - 2 * padding) / sections.length;
		return (int) ((y - bounds.top - padding) / sectionHeight);
	}

	/**
	 * Removing the pending message first makes each schedule replace an earlier pending fade
	 * instead of adding to it.
	 */
	void scheduleHide(long delay) {
		handler.removeMessages(MSG_FADE);
		handler.sendEmptyMessageAtTime(MSG_FADE, SystemClock.uptimeMillis()
				+ delay);
	}
}
