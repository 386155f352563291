/*
 * Classifies one touch point against an ArcIndicatorView once, in the constructor, and keeps the
 * region, arc menu index and angle for the getters. The point is converted to local coordinates
 * and measured from the view's origin, and the band radii come from the view's own fields.
 */
package com.brilano.easyswipe.ui;

import android.graphics.PointF;

import com.brilano.common.util.HandSide;

public class ArcTouchResolver {
	final ArcIndicatorView view;	
	private ArcIndicatorArea area;
	private int arcMenuIndex;
	private float angle;
	public ArcTouchResolver(ArcIndicatorView view, float x, float y) {
		this.view = view;
		area = ArcIndicatorArea.AREA_UNKNOWN;	
		arcMenuIndex = 0;
		angle = 0;
		
		PointF origin = view.getOriginPoint();
		PointF touchPoint = view.toLocalPoint(x,y);
		PointF offset = new PointF(touchPoint.x - origin.x, touchPoint.y - origin.y);
		float distance = (float)Math.sqrt(offset.x*offset.x + offset.y*offset.y);
		// The radii are checked from the inside out, so center, arc menu and ring are concentric
		// bands. Beyond viewSize the area is unknown.
		if (distance < view.innerRadius) {
			area = ArcIndicatorArea.AREA_CENTER;
		}else {
			if (view.showMenuSide == HandSide.LEFT) {
				// Screen y grows downward, so it is negated; atan yields -90 to 90 degrees, with 0
				// along the horizontal.
				this.angle = (float)Math.toDegrees((float)Math.atan((double)-offset.y/offset.x));
			}else {
				this.angle = (float)Math.toDegrees((float)Math.atan((double)-offset.y/-offset.x));
			}
				
			if (distance < view.middleRadius) {
				area = ArcIndicatorArea.AREA_ARCMENU;
				// Thirty-degree bands counted down from 3: 45 degrees gives (int)(3 - 1.5) = 1,
				// and 0 degrees gives 3.
				arcMenuIndex = (int)(3 - this.angle/30.f);
			}else if (distance < view.viewSize) {
				area = ArcIndicatorArea.AREA_RING;					
			}else {
				area = ArcIndicatorArea.AREA_UNKNOWN;
			}	
		}
	}
	
	public ArcIndicatorArea getArea() {
		return area;
	}
	
	public int getArcMenuIndex() {
		return arcMenuIndex;
	}
	
	public float getAngle() {
		return angle;
	}
}
