/*
 * Draws a quarter-circle ring menu anchored at the bottom-left or bottom-right corner, whose
 * ArcLayout pages are turned by a horizontal drag or by tapping a sector of the inner band. Every
 * child fills the full bounds and is placed only by canvas rotation about that corner: the
 * selected page at the current rotation, its left neighbour 270 degrees and its right neighbour 90
 * degrees past it. onTouchEvent turns drag motion into rotation, then snaps back or animates a
 * full quarter turn whose end commits the new index through updateSelection. The nested indicator
 * reads the ring's side, selection and rotation to draw a highlight bitmap and three rotated
 * labels.
 */
package com.brilano.easyswipe.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.brilano.common.util.HandSide;
import com.brilano.easyswipe.DimenResources;
import com.brilano.easyswipe.DrawableIds;
import com.brilano.easyswipe.LayoutIds;
import com.brilano.easyswipe.StringResources;
import com.brilano.easyswipe.floatwindow.FloatWindowManager;

import java.util.ArrayList;

public class RingLayout extends ViewGroup {
	
	/**
	 * Inner band of the ring: a highlight bitmap plus three text labels, each drawn rotated about
	 * the same corner as the ring. It reads the package-private side, selectedIndex, rotation and
	 * radii of the owning ring on every measure, layout and draw.
	 */
	public static class RingIndicatorView extends ViewGroup {
		private Paint paint;
		
		/**
		 * One bitmap per side and per highlighted position: top for index 0, middle for index 1,
		 * and the plain one for any other index.
		 */
		private final Bitmap leftBitmap;
		private final Bitmap leftMiddleBitmap;
		private final Bitmap leftTopBitmap;
		private final Bitmap rightBitmap;
		private final Bitmap rightMiddleBitmap;
		private final Bitmap rightTopBitmap;
		private Bitmap currentBitmap;
		
		private TextView recentText;
		private TextView favoritesText;
		private TextView toolBoxText;
		
		final RingLayout ring;
		
		public RingIndicatorView(RingLayout ring, Context context) {
			super(context);
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			leftBitmap = ((BitmapDrawable) getResources().getDrawable(DrawableIds.ring_indicator_left)).getBitmap();
			leftMiddleBitmap = ((BitmapDrawable) getResources().getDrawable(DrawableIds.ring_indicator_left_middle)).getBitmap();
			leftTopBitmap = ((BitmapDrawable) getResources().getDrawable(DrawableIds.ring_indicator_left_top)).getBitmap();
			rightBitmap = ((BitmapDrawable) getResources().getDrawable(DrawableIds.ring_indicator_right)).getBitmap();
			rightMiddleBitmap = ((BitmapDrawable) getResources().getDrawable(DrawableIds.ring_indicator_right_middle)).getBitmap();
			rightTopBitmap = ((BitmapDrawable) getResources().getDrawable(DrawableIds.ring_indicator_right_top)).getBitmap();
			this.ring = ring;
			LayoutInflater inflater = LayoutInflater.from(context);
			recentText = (TextView) inflater.inflate(LayoutIds.indicator_text, null);
			recentText.setText(StringResources.arc_menu_recent_text);
			
			addView(recentText);
			
			favoritesText = (TextView) inflater.inflate(LayoutIds.indicator_text, null);
			favoritesText.setText(StringResources.arc_menu_favorites_text);
			this.addView(favoritesText);
			
			toolBoxText = (TextView) inflater.inflate(LayoutIds.indicator_text, null);
			toolBoxText.setText(StringResources.arc_menu_tool_box_text);
			addView(toolBoxText);
		}
		
		/**
		 * Each label is laid out on the bottom edge and then swung about the corner; on the left
		 * side the angles -75, -45 and -15 space the three labels 30 degrees apart, and the right
		 * side mirrors them with positive angles.
		 */
		@Override
		protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
			canvas.save();
			
			int angle = 0;
			if (ring.side == HandSide.LEFT) {
				if (child == recentText) {
					angle = -75;
				} else if (child == favoritesText) {
					angle = -45;
				} else {
					angle = -15;
				}
			} else {
				if (child == recentText) {
					angle = 75;
				} else if (child == favoritesText) {
					angle = 45;
				} else {
					angle = 15;
				}
			}
			
			if (ring.side == HandSide.LEFT) {
				canvas.rotate(angle, 0, getHeight());
			} else {
				canvas.rotate(angle, getWidth(), getHeight());
			}
			
			// save and restore bracket the rotation so it applies to this child only.
			boolean result = super.drawChild(canvas, child, drawingTime);
			canvas.restore();
			return result;
		}
		
		@Override
		protected void dispatchDraw(Canvas canvas) {
			// The highlight is drawn before the children, so the labels paint over it.
			drawIndicator(canvas);
			super.dispatchDraw(canvas);
		}
		
		private void drawIndicator(Canvas canvas) {
			canvas.save();
			
			if (ring.side == HandSide.LEFT) {
				if (ring.selectedIndex == 0) {
					currentBitmap = leftTopBitmap;
				} else if (ring.selectedIndex == 1) {
					currentBitmap = leftMiddleBitmap;
				} else {
					currentBitmap = leftBitmap;
				}
				
				// The indicator turns by a fraction of the page rotation. With three pages and
				// rotation -90, the angle is 360 + 30 = 390, so the highlight has moved one 30
				// degree sector by the end of a full page turn.
				canvas.rotate(360 - ring.rotation / ring.arcLayouts.size(), 0, getHeight());
				canvas.drawBitmap(currentBitmap, 0, 0, paint);
			} else {
				if (ring.selectedIndex == 0) {
					currentBitmap = rightTopBitmap;
				} else if (ring.selectedIndex == 1) {
					currentBitmap = rightMiddleBitmap;
				} else {
					currentBitmap = rightBitmap;
				}

				canvas.rotate(360 - ring.rotation / ring.arcLayouts.size(), getWidth(), getHeight());
				canvas.drawBitmap(currentBitmap, 0, 0, paint);
			}
			canvas.restore();
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Labels may be at most as wide as the band between the two inner radii; the view
			// itself is a square of side innerRadius1.
			int textMeasureSpec = MeasureSpec.makeMeasureSpec(ring.innerRadius1 - ring.innerRadius2, MeasureSpec.AT_MOST);
			measureChildren(textMeasureSpec, textMeasureSpec);
			setMeasuredDimension(ring.innerRadius1, ring.innerRadius1);
		}
		
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int childCount = getChildCount();
			final int height = b - t;
			final int width = r - l;
			for (int i=0; i<childCount; i++) {
				View child = getChildAt(i);
				int childHeight = child.getMeasuredHeight();
				int childWidth = child.getMeasuredWidth();
				
				if (ring.side == HandSide.LEFT) {
					// Centres the label horizontally between innerRadius2 and the right edge, and
					// vertically on the bottom edge, so the rotation in drawChild pivots it along
					// the band.
					child.layout(ring.innerRadius2 + (width - ring.innerRadius2 - childWidth) / 2, b - t - childHeight / 2, 
							width - (width - ring.innerRadius2 - childWidth) / 2, 
							b - t + childHeight / 2);
				} else {
					// On the right side the band runs from the left edge to width minus
					// innerRadius2, so the label is centred within that span instead.
					child.layout((width - ring.innerRadius2 - childWidth) / 2, b - t - childHeight / 2, 
							childWidth + (width - ring.innerRadius2 - childWidth) / 2, b - t + childHeight / 2);
				}
			}
		}
	}
	
	/**
	 * Radii of the outer and inner bands in pixels; each band is the area inside the first radius
	 * but outside the second.
	 */
	int outerRadius1;
	int outerRadius2;
	int innerRadius1;
	int innerRadius2;
	
	/**
	 * Pages in insertion order; a page's position in this list is its selection index.
	 */
	ArrayList<ArcLayout> arcLayouts;
	private RingIndicatorView indicatorView;
	private RingContainer indicatorContainer;
	
	private RingChildListener scrollListener;
	
	/**
	 * The selected page and its two wrap-around neighbours. During a rotation animation one
	 * neighbour is set to the target page and the other to null.
	 */
	private View selectedView;
	private View leftView;
	private View rightView;
	/**
	 * Current drag or animation rotation in degrees: 0 at rest, -90 or 90 for a full page turn.
	 */
	int rotation;
	/**
	 * Base angles for the neighbours, reset to 270 and 90 on each selection.
	 */
	private float leftAngle;
	private float rightAngle;
	
	private float downX;
	private float downY;
	
	private int touchSlop;
	private int longPressTimeout;
	
	private boolean isScrolling;
	
	/**
	 * Kept so a new touch or selection can cancel a running animation.
	 */
	ValueAnimator switchAnimator;
	ValueAnimator snapAnimator;
	
	/**
	 * -1 until the first selection; any later value indexes arcLayouts.
	 */
	int selectedIndex = -1;
	private int widthSpec;
	private int heightSpec;
	
	private View backgroundView;
	
	HandSide side = HandSide.LEFT;
	
	public RingLayout(Context context) {
		super(context);
		init(context);
	}
	
	public RingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public RingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		
		// Children are rotated outside their laid-out bounds, so clipping to bounds or padding
		// would cut them off.
		setClipToPadding(false);
		setClipChildren(false);
		
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		longPressTimeout = ViewConfiguration.getLongPressTimeout();
		
		Resources res = context.getResources();
		
		outerRadius1 = res.getDimensionPixelSize(DimenResources.ring_radios_out_1);
		outerRadius2 = res.getDimensionPixelSize(DimenResources.ring_radios_out_2);
		innerRadius1 = res.getDimensionPixelSize(DimenResources.ring_radios_in_1);
		innerRadius2 = res.getDimensionPixelSize(DimenResources.ring_radios_in_2);

		arcLayouts = new ArrayList<ArcLayout>();
		
		// Added first among the children, so the background is drawn below the indicator and every
		// page.
		backgroundView = new View(context);
		addView(backgroundView);
		backgroundView.setBackgroundResource(DrawableIds.fan_background);
		
		indicatorContainer = new RingContainer(this, context);
		addView(indicatorContainer);
		
		indicatorView = new RingIndicatorView(this, context);
		indicatorContainer.addView(indicatorView);
	}
	
	/**
	 * Also adds the page as a child, so pages draw above the background and indicator container.
	 */
	public void addArcLayout(ArcLayout arcLayout) {
		arcLayouts.add(arcLayout);
		addView(arcLayout);
	}
	
	public void setOnScrollListener(RingChildListener scrollListener) {
		this.scrollListener = scrollListener;
	}
	
	public HandSide getSide() {
		return side;
	}
	
	public void setSide(HandSide side) {
		if (this.side != side) {
			// Mirroring the ring swaps which neighbour sits at each side, so the neighbours are
			// exchanged before the new side is stored.
			swapNeighbors();
			this.side = side;
			for (ArcLayout arcLayout : arcLayouts) {
				arcLayout.setSide(side);
			}
		}
	}
	
	/**
	 * Grows the indicator from the anchored corner (pivot x 0 on the left, 1 on the right, y 1 for
	 * the bottom) while the background fades in.
	 */
	public void showMenu() {
		((ArcLayout) selectedView).show();
		ScaleAnimation anim = null;
		if (side == HandSide.LEFT) {
			anim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f);
		} else {
			anim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1.0f);
		}
		anim.setDuration(260);
		indicatorContainer.startAnimation(anim);
		AlphaAnimation aAnim = new AlphaAnimation(0, 1);
		aAnim.setDuration(300);
		backgroundView.startAnimation(aAnim);
	}
	
	public void hideMenu(final Runnable endAction) {
		((ArcLayout) selectedView).startOutAnimation();
		ScaleAnimation anim = null;
		if (side == HandSide.LEFT) {
			anim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f);
		} else {
			anim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1.0f);
		}
		anim.setDuration(200);
		// The container waits 200 ms, then shrinks for 200 ms, so endAction runs about 400 ms
		// after the call; the background fade takes 420 ms.
		anim.setStartOffset(200);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				endAction.run();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
		});
		indicatorContainer.startAnimation(anim);
		AlphaAnimation aAnim = new AlphaAnimation(1, 0);
		aAnim.setDuration(420);
		backgroundView.startAnimation(aAnim);
	}
	
	/**
	 * Does nothing when index is already selected; otherwise stops any running drag animation
	 * before switching directly or by rotation.
	 */
	public void selectIndex(final int index, boolean animateRotation) {
		if (selectedIndex != index) {
			cancelAnimations();
			if (!animateRotation) {
				updateSelection(index);
			} else {
				rotateToIndex(index);
			}
		}
	}
	
	/**
	 * On the left side a higher index turns toward the right neighbour (rotation to -90); the
	 * right side mirrors this.
	 */
	private void rotateToIndex(int index) {
		if ((selectedIndex < index && side == HandSide.LEFT) || 
				(selectedIndex > index && side == HandSide.RIGHT)) {
			animateToNext(index, 300);
		} else {
			animateToPrevious(index, 300);
		}
	}
	
	/**
	 * The target page is shown as the left neighbour and the page turns to +90, which brings the
	 * left neighbour (base 270) round to 360, the rest position.
	 */
	private void animateToPrevious(final int index, int duration) {
		leftView = arcLayouts.get(index);
		rightView = null;
		runRotation(index,
				ValueAnimator.ofInt(rotation, 90),
				leftView,
				duration);
	}
	
	/**
	 * The target page takes the right neighbour's place at base 90 and the page turns to -90,
	 * bringing it to rest at 0.
	 */
	private void animateToNext(int index, int duration) {
		rightView = arcLayouts.get(index);
		leftView = null;
		runRotation(index,
				ValueAnimator.ofInt(rotation, -90),
				rightView,
				duration);
	}
	
	private void runRotation(final int index,
			ValueAnimator rotationAnimator,
			View childToDisplay,
			int duration) {
		// Only the current page and the target stay visible while turning.
		for (ArcLayout arcLayout : arcLayouts) {
			if (arcLayout == childToDisplay || arcLayout == selectedView) {
				arcLayout.setVisibility(View.VISIBLE);
			} else {
				arcLayout.setVisibility(View.INVISIBLE);
			}
		}
		
		rotationAnimator.setDuration(duration);
		rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				applyRotation((Integer) animation.getAnimatedValue());
			}
		});
		
		switchAnimator = rotationAnimator;
		
		rotationAnimator.addListener(new ValueAnimator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// rotation is zeroed before updateSelection so the newly selected page is drawn at
				// rest. Android's cancel() also calls onAnimationEnd on a started animator, so a
				// cancelled turn still reaches this point.
				rotation = 0;
				updateSelection(index);
				
				switchAnimator = null;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				// DO Nothing!
			}

			@Override
			public void onAnimationRepeat(Animator animation) {}
		});
		
		rotationAnimator.start();
	}
	
	/**
	 * Commits a selection: needs a non-empty arcLayouts and an index in range. Neighbours wrap, so
	 * for size 3 and index 0 the left neighbour is index 2 and the right is index 1; with one page
	 * all three references are the same page.
	 */
	final void updateSelection(int index) {
		selectedIndex = index;
		
		int size = arcLayouts.size();
		
		// Update Neighbors
		selectedView = arcLayouts.get(selectedIndex);
		if (selectedIndex == 0) {
			leftView = arcLayouts.get(size - 1);
		} else {
			leftView = arcLayouts.get(selectedIndex - 1);
		}
		
		if (selectedIndex == size - 1) {
			rightView = arcLayouts.get(0);
		} else {
			rightView = arcLayouts.get(selectedIndex + 1);
		}
		
		// Mirrored layout: the preceding page sits on the right.
		if (side == HandSide.RIGHT) {
			swapNeighbors();
		}
	
		// Update Visibility
		for (int i=0; i<size; i++) {
			View child = arcLayouts.get(i);
			if (child == leftView || child == rightView || child == selectedView) {
				child.setVisibility(View.VISIBLE);
			} else {
				child.setVisibility(View.INVISIBLE);
			}
			
			child.setSelected(child == selectedView);
		}
		
		// Reset angle
		leftAngle = 270;
		// requestLayout and invalidate follow so the new neighbours are drawn at their base
		// angles; the listener is told last, after all state is consistent.
		rightAngle = 90;
		
		requestLayout();
		invalidate();
		
		if (scrollListener != null) {
			scrollListener.onChildSelected(selectedIndex, selectedView);
		}
	}
	
	private void swapNeighbors() {
		View temp = leftView;
		leftView = rightView;
		rightView = temp;
	}
	
	/**
	 * Used by both drag and switch animation; the listener receives 90 percent of the angle, e.g.
	 * -81 for -90.
	 */
	final void applyRotation(int degrees) {
		rotation = degrees;
		
		if (scrollListener != null) {
			scrollListener.onScroll(selectedIndex, (int) (0.9 * rotation));
		}
		
		invalidate();
	}
	
	/**
	 * Under 10 degrees the drag is undone; otherwise the turn is finished in the drag direction.
	 * The remaining duration is proportional to the remaining angle, e.g. rotation -30 gives (90 -
	 * 30) * 300 / 90 = 200 ms.
	 */
	private void settle() {
		int rotationAbs = Math.abs(rotation);
		if (rotationAbs < 10) {
			snapBack();
		} else {
			if (side == HandSide.LEFT) {
				if (rotation < 0) {
					int nextIndex = selectedIndex + 1;
					animateToNext(nextIndex <= arcLayouts.size() - 1 ? nextIndex : 0, 
							(90 - rotationAbs) * 300 / 90);
				} else {
					int previousIndex = selectedIndex - 1;
					animateToPrevious(previousIndex < 0 ? arcLayouts.size() - 1 : previousIndex, 
							(90 - rotationAbs) * 300 / 90);
				}
			} else {
				if (rotation < 0) {
					int previousIndex = selectedIndex - 1;
					// On the right side a negative rotation reaches the previous index, still by
					// turning toward -90.
					animateToNext(previousIndex < 0 ? arcLayouts.size() - 1 : previousIndex, 
							(90 - rotationAbs) * 300 / 90);
				} else {
					int nextIndex = selectedIndex + 1;
					animateToPrevious(nextIndex <= arcLayouts.size() - 1 ? nextIndex : 0, 
							(90 - rotationAbs) * 300 / 90);
				}
			}
		}
	}
	
	/**
	 * Unlike applyRotation this sets rotation directly, so the scroll listener is not told. The
	 * duration is short: rotation 6 gives 6 * 300 / 90 = 20 ms.
	 */
	private void snapBack() {
		snapAnimator = ValueAnimator.ofInt(rotation, 0);
		snapAnimator.setDuration((Math.abs(rotation) * 300 / 90));
		snapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				rotation = (Integer) animation.getAnimatedValue();
				invalidate();
			}
		});
		snapAnimator.addListener(new ValueAnimator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				rotation = 0;
				snapAnimator = null;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				// DO Nothing!!
			}

			@Override
			public void onAnimationRepeat(Animator animation) {}
		});
		snapAnimator.start();
	}
	
	private void cancelAnimations() {
		if (switchAnimator != null) {
			switchAnimator.cancel();
			switchAnimator = null;
		}
		if (snapAnimator != null) {
			snapAnimator.cancel();
			snapAnimator = null;
		}
	}
	
	/**
	 * Every touch is taken from the children, so pages never receive touches; outer-band taps are
	 * forwarded through clickAt instead.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any running snap or switch so the drag starts from the current
			// state.
			cancelAnimations();
			isScrolling = false;
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The slop test uses both axes, but only horizontal movement turns the ring.
			if (Math.max(Math.abs(downX - event.getX()), Math.abs(downY - event.getY())) > touchSlop) {
				isScrolling = true;
				// The angle is taken from the down point, not the previous event: with width 600,
				// moving 300 px right gives 45 degrees.
				int delta = (int) ((event.getX() - downX) * 90 / getWidth());
				applyRotation(delta);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (!isScrolling) {
				// A tap is a touch that never passed the slop and was lifted before the long-press
				// timeout. A cancelled touch is no tap.
				long eventDuration = event.getEventTime() - event.getDownTime();
				if (eventDuration < longPressTimeout && event.getAction() == MotionEvent.ACTION_UP) {
					handleTap(event.getX(), event.getY());
				}
			} else {
				settle();
			}
			break;
		}
		
		return true;
	}
	
	/**
	 * Rotates each page about the anchored bottom corner. Pages that are not the selected page or
	 * a neighbour get no rotation; they are normally invisible.
	 */
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		canvas.save();
		int rotationX = 0;
		if (side == HandSide.RIGHT) {
			rotationX = getWidth();
		}
		// The null checks matter during an animation, when one neighbour is null and must not
		// match a null child.
		if (child == leftView && leftView != null) {
			canvas.rotate(leftAngle + rotation, rotationX, getHeight());
		} else if (child == rightView && rightView != null) {
			canvas.rotate(rightAngle + rotation, rotationX, getHeight());
		} else if (child == selectedView) {
			canvas.rotate(rotation, rotationX, getHeight());
		}
		boolean result = super.drawChild(canvas, child, drawingTime);
		canvas.restore();
		return result;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The specs are stored; children are measured with the same specs as the ring.
		widthSpec = widthMeasureSpec;
		heightSpec = heightMeasureSpec;
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		int width = r - l;
		int height = b - t;
		for (int i=0; i<childCount; i++) {
			View child = getChildAt(i);
			// Every child fills the ring; placement comes only from the rotations applied in
			// drawChild.
			child.layout(0, 0, width, height);
		}
	}
	
	/**
	 * A tap in the inner band picks a page by angle, a tap in the outer band is passed to the
	 * selected page in its own coordinates, and a tap anywhere else hides the main view.
	 */
	private void handleTap(float x, float y) {
		if (isInInnerRing(x,y)) {
			selectByAngle(x,y);
		} else if (isInOuterRing(x,y)) {
			((ArcLayout) selectedView).clickAt(x - selectedView.getLeft(), y - selectedView.getTop());
		} else {
			FloatWindowManager.hideMainView();
		}
	}
	
	/**
	 * Measures the tap's angle above the bottom edge from the anchored corner, with x mirrored on
	 * the right side.
	 */
	private void selectByAngle(float x, float y) {
		float yOfCenter;
		if (side == HandSide.LEFT) {
			yOfCenter = getHeight() - y;
		} else {
			yOfCenter = getHeight() - y;
			x = getWidth() - x;
		}
		double angle = Math.atan(yOfCenter / x) * 180 / Math.PI;
		// Each page owns an equal sector of the quarter circle, counted from the vertical. With
		// three pages the step is 30: a tap at 50 degrees gives delta 1 and index 1, and a tap at
		// 10 degrees gives delta 0 and index 2.
		int step = 90 / arcLayouts.size();
		int delta = (int) angle / step;
		selectIndex(arcLayouts.size() - 1 - delta, true);
	}
	
	private boolean isInInnerRing(float x, float y) {
		if (!isInsideCircle(x, y, innerRadius2)) {
			if (isInsideCircle(x, y, innerRadius1)) {
				return true;
			}
		}
		return false;
	}
	
	private boolean isInOuterRing(float x, float y) {
		if (!isInsideCircle(x, y, outerRadius2)) {
			if (isInsideCircle(x, y, outerRadius1)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Moves the point into coordinates relative to the anchored corner, with y pointing up, and
	 * compares squared distances, which avoids a square root.
	 */
	private boolean isInsideCircle(float x, float y, float r) {
		if (side == HandSide.LEFT) {
			y = getHeight() - y;
		} else {
			x = getWidth() - x;
			y = getHeight() - y;
		}
		float squaredDistance = x * x + y * y;
		if (squaredDistance < r * r) {
			return true;
		}
		
		return false;
	}

}
