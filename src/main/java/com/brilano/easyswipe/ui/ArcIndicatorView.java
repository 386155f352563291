/*
 * Draws a three-slot selector around a bottom corner of the view: a filled wedge rotated by
 * currentArc, plus three fixed labels 30 degrees apart. Slot angles are 0, 30 and 60 degrees on
 * the left side and 0, -30 and -60 on the right. setMenuIndex and startAutoRotate animate
 * currentArc toward targetArc with an ObjectAnimator, and moveArc is ignored while that animator
 * runs. When the animation ends or is cancelled, onRotationFinished works out menuIndex from the
 * final angle and passes it to the parent RoundMenu, if one is set.
 */
package com.brilano.easyswipe.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import com.brilano.common.util.HandSide;
import com.brilano.common.util.SystemUtils;
import com.brilano.easyswipe.ColorResources;
import com.brilano.easyswipe.StringResources;

public class ArcIndicatorView extends View {
	
	/**
	 * Scale from SystemUtils.getScreenScale. init multiplies every path coordinate and radius by
	 * it, adding 0.5 before the int cast to round, e.g. 2 × 245 gives textRadius 490.
	 */
	private float density = 1;
	private int textRadius = 180 ; 
	private int textSize = 24;

	int innerRadius = 100 ; 
	int middleRadius = 240; 
	/**
	 * Both the measured width and height; with scale 1.5 it is (int)(1440 + 0.5) = 1440.
	 */
	int viewSize = 450;
	
	
	private Path arcPath = new Path();
    
    /**
     * Wedge outline in unscaled units, starting at point 0 and ending back on the same point (130,
     * 5). The control arrays give the quadratic control point for reaching point i, and a (0, 0)
     * control means a straight line.
     */
    private int[] pathX = {130, 360, 369, 326, 313, 114, 111, 120, 130};
    private int[] pathY = {5, 5, 14, 171, 174, 60, 47, 14, 5};
    private int[] controlX = {0, 0, 369, 369, 321, 0, 106, 120, 120};
    private int[] controlY = {0, 0, 5, 98, 179, 0, 55, 31, 5};
	private String menuLabels [] = new String[3];
	private Paint paint =  new Paint(Paint.ANTI_ALIAS_FLAG);
	
	/**
	 * Adds or subtracts 3 once, so only inputs from -3 to 5 land in 0..2; e.g. 4 becomes 1 and -1
	 * becomes 2.
	 */
	private static int wrapIndex(int index) {
		if(index >= 3)
			index -= 3;
		else if(index < 0)
			index += 3;
		return index;
	}

	public ArcIndicatorView(Context context) {
		super(context);
		init(context);
	}
	
	public ArcIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
		density = SystemUtils.getScreenScale(context);
		textRadius = (int)( density*245 + 0.5f);
		textSize = (int) (density * 36 + 0.5); 
		innerRadius = (int)( density*110 + 0.5f) ; 
		middleRadius = (int)( density*380 + 0.5f) ;
		viewSize = (int)(density * 960 + 0.5f ); 
		buildArcPath(); 
		loadLabels(); 
	}

    /**
     * Appends to arcPath without resetting it, so it must run only once, from init. drawIndicator
     * copies the path, so arcPath stays in its untransformed coordinates.
     */
    private void buildArcPath() {
        arcPath.moveTo(pathX[0] * density, pathY[0] * density);
        for (int i = 1; i < pathX.length; i++) {
            if (controlX[i] == 0 && controlY[i] == 0) {
                arcPath.lineTo(pathX[i] * density, pathY[i] * density);
            } else {
                arcPath.quadTo(controlX[i] * density, controlY[i] * density, pathX[i] * density, pathY[i] * density);
            }
        }
    }
    
    
    private void loadLabels() {
		menuLabels[0] = getResources().getString(StringResources.arc_menu_recent_text);
		menuLabels[1] = getResources().getString(StringResources.arc_menu_favorites_text);
		menuLabels[2] = getResources().getString(StringResources.arc_menu_tool_box_text);
    }
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's specs and is always a viewSize square.
		setMeasuredDimension(viewSize, viewSize); 
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The wedge is drawn before the labels so the text sits on top.
		drawIndicator(canvas);
		drawLabels(canvas); 
	}

	/**
	 * Rotates the wedge about its own origin by a side-specific base angle plus currentArc, then
	 * moves that origin to the bottom corner; e.g. on the left with currentArc 30 it rotates -60
	 * degrees and shifts down by the measured height.
	 */
	private void drawIndicator(Canvas canvas) {
        Matrix matrix = new Matrix();
        if(showMenuSide == HandSide.LEFT)
        {
        	matrix.preRotate(-90 + currentArc, 0, 0);
        	matrix.postTranslate(0, this.getMeasuredHeight());
        }
        else
        {
        	matrix.preRotate(240 + currentArc, 0, 0);
        	matrix.postTranslate(this.getMeasuredWidth(), this.getMeasuredHeight());
        }
        
        // A fresh Path per frame keeps arcPath itself unrotated.
        Path path = new Path();
        arcPath.transform(matrix, path);
        paint.setColor(getResources().getColor(ColorResources.arc_selection_bg));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
		canvas.drawPath(path, paint);

	}
	
	/**
	 * The labels do not follow currentArc. On the left the canvas starts at -75 degrees about the
	 * bottom-left corner and turns 30 per label (-75, -45, -15). On the right it turns about the
	 * bottom-right corner by 75, 45 and 15. Each label is drawn textRadius from the corner, and y
	 * is offset by -exactCenterY to centre the text on the ray.
	 */
	private void drawLabels(Canvas canvas) {
		// Paired with restore so these rotations do not carry over to later drawing.
		canvas.save();
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(textSize);
		paint.setAntiAlias(true);
		
		Rect rect = new Rect();
		if(showMenuSide == HandSide.LEFT)
		{		
		
			canvas.translate(0, this.getMeasuredHeight());
			canvas.rotate(-90, 0, 0);
			canvas.rotate(15, 0, 0);
			for(int i = 0 ; i < menuLabels.length; i ++)
			{
				paint.getTextBounds(menuLabels[i], 0, menuLabels[i].length(), rect);
				canvas.drawText(menuLabels[i], textRadius, 0 - rect.exactCenterY(), paint);
				canvas.rotate(30, 0, 0);
			}
		}
		else
		{
			int measuredWidth = this.getMeasuredWidth();
			canvas.translate(0, this.getMeasuredHeight());
			
			canvas.rotate(90, measuredWidth, 0);
			canvas.rotate(-15, measuredWidth, 0);

			for(int i = 0 ; i < menuLabels.length; i ++)
			{
				paint.getTextBounds(menuLabels[i], 0, menuLabels[i].length(), rect);
				canvas.drawText(menuLabels[i], measuredWidth - textRadius, 0 - rect.exactCenterY(), paint);
				canvas.rotate(-30, measuredWidth, 0);
			}
		}
		canvas.restore();
	}
	
	public void hide()
	{
    	setAlpha(0f);
    }	
	
	final PointF getOriginPoint() {
		PointF p;
		if(showMenuSide == HandSide.LEFT)
		{
			p = new PointF(0, this.getMeasuredHeight() );
		}
		else
		{
			p = new PointF(this.getMeasuredWidth(), this.getMeasuredHeight() );
		}
		return p;
	}
	
	/**
	 * getLeft and getTop are relative to the parent, so x and y must be in the parent's
	 * coordinates.
	 */
	final PointF toLocalPoint(float x, float y) {
		return new PointF(x - this.getLeft(), y - this.getTop());
	}
	
	/**
	 * Non-null from the start of an animateToTarget run until onRotationFinished clears it, which
	 * is what getAutoRotating reports.
	 */
	ObjectAnimator autoRotateAnimator = null; 
	
	public boolean getAutoRotating()
	{
		return autoRotateAnimator != null ; 
	}
	
	public void stopRotation() {
		if (autoRotateAnimator != null)
		{
			// Set before cancel so that the cancel callback takes the index from the target angle,
			// not the angle reached mid-animation.
			currentArc = targetArc ; 
			autoRotateAnimator.cancel(); 
		}
	}
	
	public ArcTouchResolver startDrag(float x, float y) {
		return new ArcTouchResolver(this, x, y);
    }
	
	/**
	 * menuIndex is the selected slot, targetArc is the angle being animated toward, and currentArc
	 * is the angle drawn.
	 */
	int menuIndex = 0;
    float targetArc = 0;
    float currentArc = 0;
	
    public float getCurrentArc() {
		return currentArc;
	}

    /**
     * ObjectAnimator finds this setter by reflection through the property name "currentArc", so
     * renaming it breaks the animation. It does not invalidate; the update listener does.
     */
    public void setCurrentArc(float value) {
		currentArc = value;
	}
    
    public void setMenuIndex(int index) {
    	if(menuIndex!=index)
    	{
    		menuIndex = index;
    		// No snap correction here, unlike startAutoRotate.
    		targetArc = angleFor(menuIndex);
    		animateToTarget(false); 
    	}
    }
    
    private float angleFor(int index) {
    	if(this.showMenuSide == HandSide.LEFT)
    	{
    		return index * 30f;
        	
    	}
    	else
    	{
    		return  - index * 30f;
    	}
    }
    
    private void animateToTarget(boolean needCorrection) {
    	if(needCorrection)
    		snapTarget(); 
    	// Created after snapTarget, so both the start value and difAngle use the corrected
    	// currentArc.
    	ObjectAnimator animator = ObjectAnimator.ofFloat(this, "currentArc", currentArc, targetArc);
        autoRotateAnimator =  animator ; 
        
        float difAngle = Math.abs(targetArc - currentArc);
        
    	long duration = 300; 
    	
    	// 300 ms per 30 degrees, capped at 300; e.g. 15 degrees gives 150 ms, 60 degrees gives
    	// 300, and 0 gives 0.
    	long scaledDuration = (long) ((difAngle/30f) * duration); 
    	duration = Math.min(scaledDuration, duration); 

    	animator.setDuration(duration);
    	animator.setInterpolator(new DecelerateInterpolator());
    	animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

    		private Float lastValue = 0.0f;
    		
    		@Override
    		public void onAnimationUpdate(ValueAnimator animation) {
    			// Redraws only after more than half a degree of movement since the last redraw;
    			// onRotationFinished invalidates, so the final angle is still drawn.
    			if(Math.abs(((Float)animation.getAnimatedValue()).floatValue() - lastValue.floatValue()) > 0.5 )
    			{
    				lastValue = (Float) animation.getAnimatedValue();
    				invalidate();
    			}
    		}
    	});
    	
    	animator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				onRotationFinished();
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				// Android's cancel also fires onAnimationEnd, so this can be reached twice; the
				// null check in onRotationFinished makes the second call do nothing.
				onRotationFinished();
			}
		});
    	
    	animator.start();
    }
    
    /**
     * Handles wrapping between slots 0 and 2 by moving the start one slot past the target on the
     * wrapped side. On the left, currentArc 70 with target 0 becomes -30, so the animation runs
     * -30 to 0 instead of sweeping back from 70.
     */
    private void snapTarget() {
		if(showMenuSide == HandSide.LEFT)
		{
			if(currentArc >= 60 && targetArc == 0 )
			{
				currentArc =  targetArc - 30; 
			}
			else if(currentArc <= 0 && targetArc == 60)
			{
				currentArc = targetArc + 30; 
			}
		}
		else
		{
			if(currentArc <= -60 && targetArc == 0)
			{
				currentArc = targetArc + 30; 
			}
			else if(currentArc >= 0 && targetArc == -60)
			{
				currentArc = targetArc - 30; 
			}
		}
    }
    
    final void onRotationFinished() {
    	if(autoRotateAnimator!=null)
    	{
			syncMenuIndex(); 
			autoRotateAnimator = null; 
			invalidate();
    	}
	}
    
    private void syncMenuIndex() {
		int newMenuIndex = indexForAngle();
		menuIndex = newMenuIndex;
		if(parentMenu != null)
			parentMenu.setMenuIndex(newMenuIndex);
	}
    
    private int indexForAngle() {
    	
    	if(this.showMenuSide == HandSide.LEFT)
    	{
    		// Adding half a slot before truncating rounds to the nearest slot: 44 gives (59)/30 =
    		// 1, and 46 gives 2. The result is not wrapped, so it is 0..2 only for currentArc from
    		// -45 up to 75.
    		return (int) ( (currentArc + 15)/30f);
    	}
    	else
    	{

    		// Mirror of the left case: -44 gives -(int)(-59/30) = 1.
    		return - (int) ( (currentArc - 15)/30f);
    	}
    	
    }
    
    RoundMenu parentMenu; 
    
    public void setParentMenu(RoundMenu menu) {
    	parentMenu = menu;
    }

    /**
     * Drag update. A nonzero menuIndexDif retargets to the neighbouring slot with wrapping, e.g.
     * menuIndex 2 with dif 1 targets slot 0; a dif of 0 keeps the previous target.
     */
    public void moveArc(float value, int menuIndexDif) {
    	if(!this.getAutoRotating())
    	{
    		currentArc = value;
    		if(menuIndexDif != 0)
    		{
    			targetArc = angleFor( wrapIndex(menuIndex + menuIndexDif));
    		}
    		invalidate();
    	}
	}
    
    public void startAutoRotate() {
    	if(this.getAutoRotating()==false)
    		animateToTarget(true);
	}
    
    HandSide showMenuSide = HandSide.LEFT; 
    public void setShowMenuSide(HandSide side)
    {
    	this.showMenuSide = side; 
    	// Jumps to the new side's slot angle with no animation and no invalidate.
    	this.currentArc = angleFor(menuIndex); 
    }
}
