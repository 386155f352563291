/*
 * Window-filling layout that inflates the round menu and a cleanup animation view, and records the
 * screen size in static fields for other classes. Screen height excludes the status bar, which is
 * found through reflection and cached. Any key-down hides the whole main view through
 * FloatWindowManager instead of reaching the children; key-up goes through normal dispatch.
 */
package com.brilano.easyswipe.floatwindow;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilano.common.util.HandSide;
import com.brilano.easyswipe.LayoutIds;
import com.brilano.easyswipe.ViewIds;
import com.brilano.easyswipe.ui.RoundMenu;

/** 悬浮窗主视图，包含圆形菜单
 *
 */
public class FloatWindowMainView extends RelativeLayout {

    //屏幕宽度
    public static int screenWidth;
    
    //屏幕高度
    public static int screenHeight;

    WindowManager windowManager;
    
    View.OnKeyListener keyListener = null;
    
    private RoundMenu roundMenu;
    private TextView cleanedTextView;
    private View cleanedAnimationView;

    public FloatWindowMainView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        // Every new instance overwrites these statics; e.g. a 1080x1920 screen with a 72 px status
        // bar gives screenWidth 1080 and screenHeight 1848.
        screenWidth = width;
        screenHeight = height - getStatusBarHeight();
        
        LayoutInflater.from(context).inflate(LayoutIds.float_window_main, this);
        
        roundMenu = (RoundMenu)findViewById(ViewIds.round_menu);
        
        cleanedAnimationView = findViewById(ViewIds.cleaned_animation_view);
        // Starts the animation view one full screen width to the right, which places it
        // off-screen.
        cleanedAnimationView.setTranslationX(screenWidth);
        cleanedTextView = (TextView) findViewById(ViewIds.cleaned_text_view);
    }
    
    public RoundMenu getRoundMenu() {
        return roundMenu;
    }
    
    public void setRoundMenuSide(HandSide handSide) {
        roundMenu.setShowMenuSide(handSide);
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 用于获取状态栏的高度。
     *
     * @return 返回状态栏高度的像素值。
     */
    private static int cachedStatusBarHeight;
    /**
     * Reads the platform's internal dimension id by reflection and converts it to pixels. A value
     * of 0 means not yet known, so a failed lookup leaves 0 and is retried on the next call.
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
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
 
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() ==  KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(event);
        } else {
            FloatWindowManager.hideMainView();
            return true;
        }
    }//dispatchKeyEvent
    
    @Override
    public void setOnKeyListener(OnKeyListener l) {
        // The listener is only stored here; super.setOnKeyListener is not called.
        keyListener = l;
    }
}
