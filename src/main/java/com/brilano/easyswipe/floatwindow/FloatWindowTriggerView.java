/*
 * Small edge strip, added as a system alert window, that detects an inward and upward swipe from a
 * screen side or bottom corner. applyLayoutParams sizes the strip from the screen size and
 * orientation and computes its window position for the given TriggerSide; callers read the result
 * through getWmLayoutParams. onTouchEvent tracks raw finger positions. Once movement passes a few
 * pixels in the right direction, it asks FloatWindowManager to show the main view for that side
 * and remove the triggers.
 */
package com.brilano.easyswipe.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class FloatWindowTriggerView extends LinearLayout {

	WindowManager windowManager;
	Context context;
	private WindowManager.LayoutParams wmLayoutParams;
	
	private int triggerWidth;
	private int triggerHeight;
	
	private TriggerSide side;
	
	static int triggerCount = 0;
	
	//滑动相关变量
    private float downX;
    private float downY;
    private float downRawX;
    private float downRawY;
    private float currentRawX;
    private float currentRawY;
	
	public FloatWindowTriggerView(Context context, TriggerSide side) {
		super(context);
		this.context = context;
		this.side = side;
		windowManager = (WindowManager)
				context.getSystemService(Context.WINDOW_SERVICE);
		
		applyLayoutParams();
	}
	
	public void applyLayoutParams() {
		int width = windowManager.getDefaultDisplay().getWidth();
		int height = windowManager.getDefaultDisplay().getHeight();
		
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		
		
		switch (side) {
		case EnumTriggerSideLeft:
		case EnumTriggerSideRight:

			// Portrait means width < height. Side strips are a fifteenth of the width and a
			// quarter of the height, e.g. 1080x1920 gives 72x480. In landscape, 1920x1080 with a
			// 72 px status bar gives 64x504.
			if(width < height){
				triggerWidth = params.width = width / 15;
				triggerHeight = params.height = height / 4;
				
			}else{
				triggerWidth = params.width = width / 30;
				triggerHeight = params.height = (height - getStatusBarHeight()) / 2;
			}
			break;
		case EnumTriggerSideLeftBottom:
		case EnumTriggerSideRightBottom:
			
			// Bottom strips: portrait 1080x1920 gives 135x64 (1080/8, 1920/30); landscape
			// 1920x1080 gives 160x60 (1920/12, 1080/18).
			if(width < height){
				triggerWidth = params.width = width / 8;
				triggerHeight = params.height = height / 30;
			}else{
				triggerWidth = params.width = width / 12;
				triggerHeight = params.height = height / 18;
			}
			break;
		// Any other side leaves the size as WRAP_CONTENT and the trigger fields unchanged.
		default:
			break;
		}
		
		
		
		this.setLayoutParams(params);
		
		wmLayoutParams = new WindowManager.LayoutParams();
		
		// A system alert window needs overlay permission. FLAG_NOT_FOCUSABLE and
		// FLAG_NOT_TOUCH_MODAL let key input and touches outside the strip reach whatever is
		// underneath.
		wmLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		wmLayoutParams.format = PixelFormat.RGBA_8888;
		wmLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

		// 调整悬浮窗显示的停靠位置为左上角
		wmLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		wmLayoutParams.width = params.width;
		wmLayoutParams.height = params.height;
		// Positions count from the top-left, and every strip sits flush with the screen bottom.
		// Bottom strips are inset by a side strip's width; e.g. on a portrait screen 1080 wide,
		// left-bottom x = 72 and right-bottom x = 1080 - 72 - 135 = 873.
		switch (side) {
		case EnumTriggerSideLeft:
			wmLayoutParams.x = 0;
			wmLayoutParams.y = height - wmLayoutParams.height;
			break;
		case EnumTriggerSideRight:
			wmLayoutParams.x = width - params.width;
			wmLayoutParams.y = height - params.height;
			break;
		case EnumTriggerSideLeftBottom:
			if (width < height) {
				wmLayoutParams.x = width / 15;
			} else {
				wmLayoutParams.x = width / 30;
			}
			wmLayoutParams.y = height - params.height;
			break;
		case EnumTriggerSideRightBottom:
			if (width < height) {
				wmLayoutParams.x = width - width / 15 - params.width;
			} else {
				wmLayoutParams.x = width - width / 30 - params.width;
			}
			wmLayoutParams.y = height - params.height;

			break;
		}
	}
	
	public WindowManager.LayoutParams getWmLayoutParams() {
		return wmLayoutParams;
	}

	public void setWmLayoutParams(WindowManager.LayoutParams wmLayoutParams) {
		this.wmLayoutParams = wmLayoutParams;
	}
	
	private void dispatchSwipe(TriggerSide side) {
		// Shows the main view for the swiped side, then asks FloatWindowManager to remove the
		// trigger views.
		FloatWindowManager.showMainView(side);
		FloatWindowManager.removeTriggerViews();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downRawX = event.getRawX();
			// Raw Y is shifted up by the status bar height; only these raw values are used for
			// swipe detection, while downX and downY are just recorded.
			downRawY = event.getRawY() - getStatusBarHeight();
			currentRawX = event.getRawX();
			currentRawY = event.getRawY() - getStatusBarHeight();
			break;
		case MotionEvent.ACTION_MOVE:
			currentRawX = event.getRawX();
			currentRawY = event.getRawY() - getStatusBarHeight();
			// Thresholds are in pixels. Side strips need more than 5 px inward and 5 px upward;
			// bottom strips need 5 px inward and only 2 px upward. E.g. a left strip touched at
			// (10, 800) fires once the finger reaches (16, 794).
			switch (side) {
			case EnumTriggerSideLeft:
				if (currentRawX - downRawX > 5 && downRawY - currentRawY > 5) {
					Log.e("swipe left == ", "success");
					dispatchSwipe(side);
				}
				break;
			case EnumTriggerSideRight:
				if (downRawX - currentRawX > 5 && downRawY - currentRawY > 5) {
					Log.e("swipe right == ", "success");
					dispatchSwipe(side);
				}
				break;
			case  EnumTriggerSideLeftBottom:
				if (currentRawX - downRawX > 5 && downRawY - currentRawY > 2) {
					Log.e("swipe left bottom == ", "success");
					dispatchSwipe(side);
				} 
				break;
			case EnumTriggerSideRightBottom:
				if (downRawX - currentRawX > 5 && downRawY - currentRawY > 2) {
					Log.e("swipe right bottom == ", "success");
					dispatchSwipe(side);
				}
				break;
			}
		}
		// Consumes every event, so the DOWN is kept and MOVE events keep arriving.
		return true;
	}
	
	/**
     * 用于获取状态栏的高度。
     *
     * @return 返回状态栏高度的像素值。
     */
    private static int cachedStatusBarHeight;
    /**
     * Cached in a static field; 0 means unknown, so a failed reflection lookup is retried on each
     * call.
     */
    private int getStatusBarHeight() {
        if (cachedStatusBarHeight == 0) {
            try {
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                int height = (Integer) clazz.getField("status_bar_height")
                        .get(object);
                cachedStatusBarHeight =
                        getResources().getDimensionPixelSize(height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedStatusBarHeight;
    }
}
