/*
 * Draws a translucent black band around a bottom corner, with its edges at innerRadius and
 * outerRadius, inside a square view whose side is outerRadius. show restores full alpha and scales
 * the view up from that corner over 150 ms. When the scale ends, it sets the linked
 * ArcIndicatorView's alpha to 1. hide only sets this view's alpha to 0.
 */
package com.brilano.easyswipe.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import com.brilano.common.util.HandSide;
import com.brilano.common.util.SystemUtils;

public class ArcMiddleView extends View {

	public ArcMiddleView(Context context) {
		super(context);
		init(context);
	}

	public ArcMiddleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	ArcIndicatorView indicatorView; 
	private int innerRadius = 100 ; 
	private int outerRadius = 240; 
	/**
	 * These defaults are replaced in init. The ring is drawn as a stroke centred midway between
	 * the inner and outer radius, so its edges fall at innerRadius and outerRadius.
	 */
	private int strokeWidth = outerRadius - innerRadius ;
	private int ringRadius = ( outerRadius +  innerRadius)/2; 
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Out of 255 for the band.
	 */
	private int alpha = 180 ; 

	private void init(Context context) {
		setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
		float screenScale = SystemUtils.getScreenScale(context); 
		// e.g. scale 2 gives outer 760 and inner 220, so the stroke is 540 and the ring radius
		// 490.
		outerRadius = (int)(screenScale * 380 + 0.5f) ; 
		innerRadius = (int)(screenScale * 110 + 0.5f) ; 
		strokeWidth = outerRadius - innerRadius ;
		ringRadius = ( outerRadius +  innerRadius)/2; 
		paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setAlpha(alpha);
        paint.setAntiAlias(true);
	}
	
	private HandSide side = HandSide.LEFT;
	public void setShowSide(HandSide side) {
		this.side = side;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The circle's centre is a view corner, so only its quarter inside this square shows, and
		// the outer edge of the band touches the two far sides.
		setMeasuredDimension(outerRadius, outerRadius);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawHalo(canvas); 
	}
	
	private void drawHalo(Canvas canvas) {
		if(side == HandSide.LEFT)
		{
			canvas.drawCircle(0, this.getMeasuredHeight(), ringRadius, paint);
		}
		else
		{
			canvas.drawCircle(this.getMeasuredWidth(), this.getMeasuredHeight(), ringRadius, paint);
		}		
	}
	
	public void hide()
	{
    	setAlpha(0f);
    }
	
	public void show() {
		setAlpha(1.0f);
        float startX, startY;
        if(side == HandSide.LEFT)
        {
        	startX = 0;
            // Pivot at the bottom corner; outerRadius matches the measured height.
            startY = this.outerRadius; 
        }
        else
        {
        	startX = this.outerRadius;
            startY = this.outerRadius; 
        }
        
		ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, startX, startY);
        scale.setDuration(150);
        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            	// Without a linked indicator, the end of the scale changes nothing else.
            	if(indicatorView!=null)
            	{
                indicatorView.setAlpha(1);
            	}
            }
        });
        startAnimation(scale);
    }

	public void setArcIndicatorView(ArcIndicatorView view)
	{
		indicatorView = view; 
	}
}
