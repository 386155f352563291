/*
 * Keeps one process-wide set of overlay windows in static fields: four edge trigger views and a
 * ring view, all added through the system WindowManager. initialize must run first; it caches the
 * context and WindowManager, builds the four triggers and attaches the ring view, invisible,
 * against the bottom-left of the display. After that the triggers and the ring take turns:
 * showMainView detaches the triggers and shows the ring on the touched side, and hideMainView
 * hides the ring and reattaches the triggers once the ring's own hide finishes. The flags
 * triggersAttached and mainViewShown record which state is current and keep views from being added
 * or removed twice.
 */
package com.brilano.easyswipe.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.brilano.common.util.HandSide;

/**
 * 悬浮窗管理器
 *
 */
public class FloatWindowManager {
    /**
     * Set once by initialize and null until then.
     */
    public static Context appContext;

    private static FloatWindowTriggerView leftTrigger;
    private static FloatWindowTriggerView rightTrigger;
    private static FloatWindowTriggerView leftBottomTrigger;
    private static FloatWindowTriggerView rightBottomTrigger;

    public static FloatWindowRingView mainView;

    private static WindowManager windowManager;
    private static WindowManager.LayoutParams layoutParams;
    /**
     * True once addTriggerViews has run, even if one of its addView calls threw;
     * removeTriggerViews clears it.
     */
    public static boolean triggersAttached = false;
    public static boolean mainViewShown = false;
    /**
     * Guards initialize so the views and layout params are built only once per process.
     */
    private static boolean initialized = false;

    /**
     * Set by showMainView; no method in this class clears it.
     */
    public static boolean triggered = false;
    public FloatWindowManager() {

    }

    /**
     * Only the first call has any effect, so later calls with a different context are ignored. The
     * window manager is fetched before createMainView because that method reads the display size
     * from it and adds the ring through it.
     */
    public static void initialize(Context context) {
        if (!initialized) {
            initialized = true;
            appContext = context;
            windowManager = getWindowManager(context);
            createTriggerViews(appContext);
            createMainView(appContext);
        }
    }

    public static void createTriggerViews(Context context) {
        // If any trigger is null, all four are rebuilt, so they always exist as a complete set.
        if (leftTrigger == null || rightTrigger == null
                || leftBottomTrigger == null || rightBottomTrigger == null) {
            leftTrigger = new FloatWindowTriggerView(context,
                    TriggerSide.EnumTriggerSideLeft);
            rightTrigger = new FloatWindowTriggerView(context,
                    TriggerSide.EnumTriggerSideRight);
            leftBottomTrigger = new FloatWindowTriggerView(context,
                    TriggerSide.EnumTriggerSideLeftBottom);
            rightBottomTrigger = new FloatWindowTriggerView(context,
                    TriggerSide.EnumTriggerSideRightBottom);
        }
    }

    /**
     * The ring view and its layout params are created at most once; the params object is kept and
     * reused by setScreenBrightness and showMainView.
     */
    private static void createMainView(Context context) {
        if (mainView == null) {
            mainView = new FloatWindowRingView(context);
        }

        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.x = 0;
            // With LEFT|TOP gravity, x and y are offsets from the top-left corner, so this puts
            // the ring's bottom edge on the display's bottom: a 1920 px display and an 800 px ring
            // give y = 1120.
            layoutParams.y = windowManager.getDefaultDisplay().getHeight()
                    - FloatWindowRingView.screenHeight;
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.width = FloatWindowRingView.screenWidth;
            layoutParams.height = FloatWindowRingView.screenHeight;
            // The ring is added to the window manager while invisible so later showing and hiding
            // work through visibility, not through adding and removing the view.
            mainView.setVisibility(View.INVISIBLE);
            layoutParams.y = windowManager.getDefaultDisplay().getHeight()
                    - FloatWindowRingView.screenHeight;
            windowManager.addView(mainView, layoutParams);
            // Left is the starting side until showMainView picks one.
            mainView.setRoundMenuSide(HandSide.LEFT);
        }
    }

    /**
     * The four views are added in order; if one addView throws, the rest are skipped and the
     * exception is only logged.
     */
    public static void addTriggerViews() {
        if (!triggersAttached) {
            try {
                windowManager.addView(leftTrigger,
                        leftTrigger.getWmLayoutParams());
                windowManager.addView(rightTrigger,
                        rightTrigger.getWmLayoutParams());
                windowManager.addView(leftBottomTrigger,
                        leftBottomTrigger.getWmLayoutParams());
                windowManager.addView(rightBottomTrigger,
                        rightBottomTrigger.getWmLayoutParams());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        triggersAttached = true;
    }

    public static void removeTriggerViews() {
        // Only the left trigger is checked because createTriggerViews always creates the four
        // together; before that nothing is removed and the flag is left as is.
        if (leftTrigger != null) {
            if (triggersAttached) {
                try {
                    windowManager.removeView(leftTrigger);
                    windowManager.removeView(rightTrigger);
                    windowManager.removeView(leftBottomTrigger);
                    windowManager.removeView(rightBottomTrigger);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            triggersAttached = false;
        }
    }

    /**
     * Sets the brightness of the main view's window; the value is on a 0-255 scale.
     */
    public static void setScreenBrightness(int screenBrightness) {
        // Maps the 0–255 value onto the 0.0–1.0 window brightness: 128 gives about 0.502. Requires
        // initialize to have run, since layoutParams is null before that.
        layoutParams.screenBrightness = screenBrightness / 255f;
        windowManager.updateViewLayout(mainView, layoutParams);
    }

    /**
     * 显示悬浮窗主界面
     */
    public static void showMainView(TriggerSide side) {
        // Set before the guard, so every call marks the ring as triggered even when it is already
        // shown.
        triggered = true;
        if (!mainViewShown) {
            try {
                // Triggers are taken off first so only the ring, not the edge views, sits on
                // screen while it is open.
                removeTriggerViews();
                layoutParams.y = windowManager.getDefaultDisplay().getHeight()
                        - FloatWindowRingView.screenHeight;

                // Both left-hand triggers open the ring on the left and both right-hand triggers
                // on the right.
                switch(side) {
                    case EnumTriggerSideLeft:
                    case EnumTriggerSideLeftBottom:
                        mainView.showWithSide(HandSide.LEFT);
                        break;
                    case EnumTriggerSideRight:
                    case EnumTriggerSideRightBottom:
                        mainView.showWithSide(HandSide.RIGHT);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Marked shown even if the calls above threw, so a second call does nothing until
            // hideMainView runs.
            mainViewShown = true;
        }
    }

    /**
     * 隐藏悬浮窗口主界面
     */
    public static void hideMainView() {
        // The hide is deferred through the view's hideRing, so the state only changes when that
        // runnable runs.
        mainView.hideRing(new Runnable(){
            @Override
            public void run() {
                // Re-checked inside the callback because the state can change before it runs; if
                // the ring is already marked hidden, the triggers are not added a second time.
                if (mainView != null && mainViewShown) {
                    try {
                        mainView.setVisibility(View.GONE);
                        addTriggerViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mainViewShown = false;
                }
            }
        });
    }

    /**
     * 判断悬浮窗显示状态
     *
     * @return 返回true则是已显示，返回false则未显示
     */
    public static boolean isShowing() {
        // FloatWindowService uses this to avoid adding triggers while either the triggers or the
        // ring are already up.
        return triggersAttached || mainViewShown;
    }

    /**
     * 如果WindowManager还未创建，则创建一个新的WindowManager返回。否则返回当前已创建的WindowManager。
     *
     * @return WindowManager的实例，用于控制在屏幕上添加或移除悬浮窗。
     */
    private static WindowManager getWindowManager(Context context) {
        // The service is fetched once and cached in the static field for all later calls.
        if (windowManager == null) {
            windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

}
