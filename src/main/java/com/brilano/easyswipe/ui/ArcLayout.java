/*
 * Lays out up to nine children on two concentric quarter-circle rings around a bottom corner:
 * children 0 to 4 go on the outer ring, 5 to 8 on the inner ring, and any later children are
 * skipped. onLayout fills layoutPoints. show and startOutAnimation fill animationPoints with the
 * same angles at a fraction of each radius, then animate every child between the two positions.
 * clickAt forwards a tap to the first child whose hit rectangle contains it.
 */
package com.brilano.easyswipe.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.TranslateAnimation;
import com.brilano.common.util.HandSide;
import com.brilano.easyswipe.DimenResources;

public class ArcLayout extends ViewGroup {

    private int outerRadius;  
    
    private int innerRadius; 
    private int outerCount = 5 ; 
    private int innerCount =4  ; 
    /**
     * Angle in radians removed from each end of the quarter circle; 0 uses the full 90 degrees.
     */
    private float arcPadding = 0 ; 
	
	private Point[] layoutPoints ; 
    private Point[] animationPoints;
    
    public ArcLayout(Context context) {
        super(context);
        init(context);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public ArcLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    /**
     * Takes the angle in radians and returns x = r·cos, y = r·sin through the tangent, both
     * truncated; e.g. r 100 at π/4 gives (70, 70). y points up from the corner until mirrorPoints
     * flips it.
     */
    public static Point polarPoint(int radius, float angle) {
    	Point p = new Point(); 
    	float a = (float) Math.tan(angle);
    	p.x = (int) ( radius / Math.sqrt( 1.f + a * a) ); 
    	p.y =  (int) (a * p.x);
    	return p ; 
    }
    
    private void init(Context context) {
    	setClipToPadding(false);
        // Children can then draw outside this layout's bounds, e.g. past the edge during the
        // overshoot animation.
        setClipChildren(false);
        Resources res = context.getResources();
        outerRadius = res.getDimensionPixelSize(DimenResources.arc_radios_out);
        innerRadius = res.getDimensionPixelSize(DimenResources.arc_radios_in);
        // Both arrays hold the outer ring first and then the inner ring, with outerCount +
        // innerCount = 9 slots. Only layoutPoints is used for layout; animationPoints holds the
        // start and end positions for the animations.
        layoutPoints = new Point[this.innerCount + outerCount];
        animationPoints = new Point[this.innerCount+ outerCount];
    }
    
    public void reset() {
    }

    private HandSide side = HandSide.LEFT;

    public void setSide(HandSide side) {
        this.side = side;
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
    	super.dispatchDraw(canvas);

    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so onLayout can centre them using their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	
    	int childHeight, childWidth;
        // Arguments are height first, then width.
        computeAllPoints(b-t, r-l);
        int cnt = getChildCount();
        for (int i = 0; i < cnt; i++) {
        	if(i >= this.outerCount + innerCount)
        		continue; 
        	Point p = this.layoutPoints[i];
            View view = getChildAt(i);
            childHeight = view.getMeasuredHeight();
            childWidth = view.getMeasuredWidth();

            // Centres the child on its ring point.
            int x = p.x - childWidth / 2, y = p.y - childHeight / 2;

            view.layout(x,
            		y,
            		p.x + childWidth / 2, p.y + childHeight / 2);
        }
    }
    
    public void show() {
        startInAnimation();
    }
    
    private void startInAnimation() {
    	// Children fly in from 10% of their ring radius. The offsets are relative to the laid-out
    	// layoutPoints, so this depends on onLayout having already run.
    	int r1 = (int) (outerRadius * 0.1);
        int r2 = (int) (innerRadius * 0.1);
        computeRingPoints(outerCount, r1, this.animationPoints, 0);
        computeRingPoints(innerCount, r2, this.animationPoints, this.outerCount);
        this.mirrorPoints(getHeight(), animationPoints, this.getWidth());
        
        
        int cnt = getChildCount();
        for (int i = 0; i < cnt; i++) {
        	if( i >= this.outerCount + this.innerCount)
        		continue; 
            View view = getChildAt(i);
            view.clearAnimation();
            // The translate runs from pIn - pOut back to 0, so each child starts at its
            // near-corner point and ends at its laid-out spot.
            Point pIn = animationPoints[i];
            Point pOut = layoutPoints[i];
            AnimationSet set = new AnimationSet(false);
            int duration = 300;
            TranslateAnimation translate = new TranslateAnimation(pIn.x - pOut.x, 0,
                    pIn.y - pOut.y, 0);
            // Set on the translate, not the set: a set's duration would override the fade's.
            translate.setDuration(duration);
            set.addAnimation(translate);
            translate.setInterpolator(new EaseInterpolator());
            
            AlphaAnimation alpha = new AlphaAnimation(0.f, 1.f);
            // 300 / 50 gives a 6 ms fade-in.
            alpha.setDuration(duration / 50);
            set.addAnimation(alpha);
            
            // Staggers the children: child 0 starts at 156 ms and child 8 at 204 ms.
            int startOffset = (i + 1) * 6 + 150; 
            set.setStartOffset(startOffset);
            view.startAnimation(set);
        }
    }

    public void startOutAnimation() {
    	// Children move toward half their ring radius, so pIn here is the end point of the motion.
    	int r1 = (int) (outerRadius * 0.5);
        int r2 = (int) (innerRadius * 0.5);
        computeRingPoints(outerCount, r1, this.animationPoints, 0);
        computeRingPoints(innerCount, r2, this.animationPoints, this.outerCount);
        this.mirrorPoints(getHeight(), animationPoints, this.getWidth());
        
        int cnt = getChildCount();
        for (int i = 0; i < cnt; i++) {
        	if( i >= this.outerCount + this.innerCount)
        		continue; 
            View view = getChildAt(i);
            view.clearAnimation();
            Point pIn = animationPoints[i];
            Point pOut = layoutPoints[i];
            AnimationSet set = new AnimationSet(false);
            
            int duration = 400;
            // A duration on the set applies to both the translate and the fade.
            set.setDuration(duration);
            TranslateAnimation translate = new TranslateAnimation(0 , pIn.x - pOut.x, 
                    0, pIn.y - pOut.y);
            set.addAnimation(translate);
            // Tension 3 makes the child pull back, then overshoot past the half-radius point.
            translate.setInterpolator(new AnticipateOvershootInterpolator(3)); 
            
            AlphaAnimation alpha = new AlphaAnimation(1, 0);
            set.addAnimation(alpha);
            set.setStartOffset(i * 10);
            view.startAnimation(set);
        }
    }

	private void computeAllPoints(int height, int width) {
		computeRingPoints(outerCount, outerRadius, this.layoutPoints, 0);
		computeRingPoints(innerCount, this.innerRadius, this.layoutPoints, this.outerCount);
		this.mirrorPoints(height, this.layoutPoints, width);
	}
    
    // Moves the points to a bottom-corner origin, mirrored horizontally for the right side
    private void mirrorPoints(int height, Point[] points, int width)
    {
    	// Walks all nine slots whatever the child count, so both rings must already be filled.
    	for(int i = 0 ; i < points.length ; i ++)
    	{
    		points[i].y = height - points[i].y; 
    		if(side == HandSide.RIGHT)
    		{
    			points[i].x = width - points[i].x ; 
    		}
    	}
    }

	/**
	 * Splits the usable arc into count equal slices and places one point at the middle of each,
	 * starting near the horizontal edge. Five outer slots fall at 9, 27, 45, 63 and 81 degrees;
	 * four inner slots at 11.25, 33.75, 56.25 and 78.75. New Points are allocated each call.
	 */
	private void computeRingPoints(int count, int radius, Point[] points, int startIndex) {
		float sliceAngle = (float) (Math.PI / 2 - 2 * arcPadding) / count ; 
		for(int i = 1 ; i <= count ; i++)
		{
			int index = i-1 + startIndex; 
			points[index] = polarPoint(radius, sliceAngle * i - sliceAngle/2.f + arcPadding);
		}
	}
    
    /**
     * Coordinates are in this layout's space, because getHitRect reports child bounds relative to
     * it; they are truncated to int, and only the first matching child is clicked.
     */
    public void clickAt(float x, float y) {
    	Rect rect = new Rect();
    	int childCount = getChildCount();
    	for(int i = 0 ; i < childCount ; i++)
    	{
    		View v = getChildAt(i);
    		v.getHitRect(rect);
    		if(rect.contains((int)x, (int)y))
    		{
    			v.performClick(); 
    			break;
    		}
    	}
    }
}
