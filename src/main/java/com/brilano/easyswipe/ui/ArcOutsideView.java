/*
 * Draws the outer translucent band around a bottom corner, in a square view whose side is
 * outerRadius. The drawing and its left or right corner choice follow ArcMiddleView. show restores
 * full alpha and scales the view up from the corner over 320 ms, with no end listener.
 */
package com.brilano.easyswipe.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.ScaleAnimation;
import com.brilano.common.util.HandSide;
import com.brilano.common.util.SystemUtils;

/**
 * An outer translucent ring centred on a bottom corner, covering radii from innerRadius to
 * outerRadius.
 */
public class ArcOutsideView extends View {

	public ArcOutsideView(Context context) {
		super(context);
		init(context);
	}

	public ArcOutsideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private int outerRadius = 450;
	private int innerRadius = 242;
	private int strokeWidth = outerRadius - innerRadius;
	private int ringRadius = (outerRadius + innerRadius)/2;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int alpha = 180;

	private void init(Context context) {
		setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
		float screenScale = SystemUtils.getScreenScale(context);
		outerRadius = (int) (960 * screenScale + 0.5f);
		// Starts 10 scaled units beyond the 380 used for ArcMiddleView's outer radius.
		innerRadius = (int) (390 * screenScale + 0.5f);
		strokeWidth = outerRadius - innerRadius;
		// if strokeWidth is odd
		if (strokeWidth % 2 == 1) {
			// e.g. scale 1.5 gives outer 1440 and inner (int)585.5 = 585, so a stroke of 855
			// becomes 856. The ring radius is then 1012, and the drawn edges fall at 584 and 1440.
			strokeWidth++;
		}
		ringRadius = (outerRadius + innerRadius) / 2;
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
		// A square with side outerRadius, so the outer edge of the band meets the far sides.
		setMeasuredDimension(outerRadius, outerRadius);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawRing(canvas);
	}

	private void drawRing(Canvas canvas) {
		if (side == HandSide.LEFT) {
			canvas.drawCircle(0, this.getMeasuredHeight(), ringRadius, paint);
		} else {
			canvas.drawCircle(this.getMeasuredWidth(),
					this.getMeasuredHeight(), ringRadius, paint);
		}
	}

	public void hide() {
		setAlpha(0f);
	}

	public void show() {
		setAlpha(1.0f);
		float startX, startY;
		if (side == HandSide.LEFT) {
			startX = 0;
			startY = this.outerRadius;
		} else {
			startX = this.outerRadius;
			startY = this.outerRadius;
		}

		// Scales from 0 with the pivot at the bottom corner, since outerRadius equals the measured
		// height.
		ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, startX, startY);
		scale.setDuration(320);
		startAnimation(scale);
	}
}
