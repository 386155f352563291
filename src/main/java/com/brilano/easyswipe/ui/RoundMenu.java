/*
 * Root view of the round menu: it takes every touch itself, asks the indicator view which area
 * each point falls in, and turns the gesture into a menu switch, a ring drag, a fan item click or
 * hiding the floating window. Down records the start point and arms drag or tap detection. Moves
 * turn into matching rotation of the indicator arc and the RingMenuView, and up either snaps both
 * to the chosen step or acts as a tap. The drag flags, angles and coordinate fields carry the
 * gesture between these handlers. Layout pins the children to the bottom corner of the chosen
 * side.
 */
package com.brilano.easyswipe.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;

import com.brilano.common.util.HandSide;
import com.brilano.common.util.SystemUtils;
import com.brilano.easyswipe.DrawableIds;
import com.brilano.easyswipe.LayoutIds;
import com.brilano.easyswipe.ViewIds;
import com.brilano.easyswipe.floatwindow.FloatWindowMainView;
import com.brilano.easyswipe.floatwindow.FloatWindowManager;

/**
 * RoundMenu:触摸事件分发，先把触摸事件分发给indicatorView，进行区域判断
 */
public class RoundMenu extends RelativeLayout {
    /**
     * Fraction of the 90-degree drag range, 18 degrees, past which a drag picks a direction to
     * switch to.
     */
    private final float swipeThreshold = 0.20f;
    /**
     * Posted on down and removed by any move or up, so it runs only if the finger stays still for
     * longPressDelay ms. At that point touchArea still holds the area found on down, and a hold
     * over the arc menu switches to that menu.
     */
    Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            switch (touchArea.getArea()) {
                case AREA_ARCMENU:
                    selectMenu(touchArea.getArcMenuIndex());
                    break;
                default:
                    break;
            }
        }
    };
    ArcTouchResolver touchArea = null;
    ArcTouchResolver downArea = null;
    private ImageView centerImage = null;
    private ArcMiddleView middleView;
    private ArcIndicatorView indicatorView;
    private RingMenuView ringMenuView = null;
    private ArcOutsideView outsideView;
    private View backgroundView;
    private FanMenuView activeFanView;
    private boolean dragging = false;
    private boolean maybeClick = false;
    /**
     * Touch angles reported by the indicator for the down point and the latest move; their
     * difference drives updateDragRotation.
     */
    private float downAngle = 0;
    private float currentAngle = 0;
    /**
     * Raw screen coordinates with the status bar height taken off Y; the down pair and the latest
     * pair are compared in the 10-pixel tap and drag tests.
     */
    private float downRawX;
    private float downRawY;
    private float rawX;
    private float rawY;
    /**
     * Last index chosen through selectMenu, used there to skip repeats.
     */
    private int menuIndex = 0;
    /**
     * Indicator arc position at the start of a drag; moveArc offsets from it.
     */
    private float startArc = 0;
    private long longPressDelay = 300;
    private HandSide showMenuSide = HandSide.LEFT;

    /**
     * Shared across instances; 0 means not yet read, so a failed lookup is tried again on the next
     * call.
     */
    private static int statusBarHeight = 0;

    private int menuRadius = 100;

    public RoundMenu(Context context) {
        super(context);
        initView(context);
    }

    public RoundMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * 设置显示到哪一侧，
     *
     * @param side showMenuSide
     */
    public void setShowMenuSide(HandSide side) {
        showMenuSide = side;
        // The current fan is reset before the side changes. Every part then gets the new side, and
        // prepareActiveFan fetches the fan from the ring after the ring has taken the side and
        // opens it.
        if (activeFanView != null)
            activeFanView.resetPositions();
        middleView.setShowSide(side);
        outsideView.setShowSide(side);
        indicatorView.setShowMenuSide(side);
        ringMenuView.setShowMenuSide(side);
        prepareActiveFan();
    }

    public HandSide getSide() {
        return showMenuSide;
    }

    public RingMenuView getRingMenuView() {
        return ringMenuView;
    }

    private void initView(Context context) {
        setLayerType(LAYER_TYPE_HARDWARE, null);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this layout, so the ids below are found among this view's children;
        // prepareActiveFan at the end needs the ring and centre image already found.
        li.inflate(LayoutIds.round_menu, this);

        backgroundView = findViewById(ViewIds.round_menu_background);
        indicatorView = (ArcIndicatorView) findViewById(ViewIds.fanIndicatorView); // indicatorView: 用于判断触摸区域和拖动
        indicatorView.setParentMenu(this);
        middleView = (ArcMiddleView) findViewById(ViewIds.fanMiddleView);
        middleView.setArcIndicatorView(indicatorView);
        outsideView = (ArcOutsideView) findViewById(ViewIds.fanOutsideView);
        centerImage = (ImageView) findViewById(ViewIds.center_menu);

        ringMenuView = (RingMenuView) findViewById(ViewIds.ring_menu); // RingMenuView：旋转切换菜单的view
        // 100 scaled by the screen scale and rounded, so a scale of 3.0 gives 300; it sets the
        // pivot for the centre image's scale animation.
        menuRadius = (int) (SystemUtils.getScreenScale(context) * 100 + 0.5f);

        prepareActiveFan();
    }

    /**
     * 拦截触摸事件
     *
     * @param ev MotionEvent
     * @return true
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true means children never get touches directly; every event reaches
        // onTouchEvent here and is routed by area.
        return true;
    }

    /**
     * 处理触摸事件down
     *
     * @param ev MotionEvent
     */
    private void handleTouchDown(MotionEvent ev) {
        // A touch stops any running rotation so the new gesture starts from a settled ring;
        // cancelling the ring animation settles it through its end callback.
        if (indicatorView.getAutoRotating() || ringMenuView.getAutoRotating()) {
            indicatorView.stopRotation();
            ringMenuView.cancelRotation();
        }
        // startDrag is used here and on every move and up to resolve the touch point into an area
        // and an angle.
        touchArea = indicatorView.startDrag(ev.getX(), ev.getY());
        downArea = touchArea;
        // Only ring and outside touches arm drag and tap detection; arc-menu touches leave them
        // unarmed, whatever the last gesture left.
        maybeClick = false;
        switch (touchArea.getArea()) {
            case AREA_RING:
            case AREA_UNKNOWN: // 触摸点在圆环或其他区域
                dragging = false;
                downAngle = touchArea.getAngle();
                currentAngle = downAngle;
                startArc = indicatorView.getCurrentArc();
                maybeClick = true;
                break;
        }
        downRawX = ev.getRawX();
        // Y drops the status bar height on both the down and current values, so their differences,
        // used in the 10-pixel tests, are unchanged.
        downRawY = ev.getRawY() - getStatusBarHeight();
        rawX = ev.getRawX();
        rawY = ev.getRawY() - getStatusBarHeight();
    }

    /**
     * 处理触摸事件move
     *
     * @param ev MotionEvent
     */
    private void handleTouchMove(MotionEvent ev) {
        rawX = ev.getRawX();
        rawY = ev.getRawY() - getStatusBarHeight();
        touchArea = indicatorView.startDrag(ev.getX(), ev.getY());
        switch (touchArea.getArea()) {
            case AREA_RING:
            case AREA_UNKNOWN: // 触摸点在圆环或其他区域
                // A move of more than 10 pixels on either axis turns an armed tap into a drag,
                // once per gesture.
                if (Math.abs(downRawX - rawX) > 10 || Math.abs(downRawY - rawY) > 10) { // 移动的距离大于10,且不是点击,所以表示拖动
                    if (maybeClick) {
                        dragging = true;
                        maybeClick = false;
                    }
                }
                if (dragging) {
                    currentAngle = touchArea.getAngle();
                    if (currentAngle < 0) { // 角度小于0时，相当于直接放手
                        // handleTouchUp snaps the ring and clears dragging, and maybeClick is
                        // already false, so later moves in the same gesture do nothing.
                        handleTouchUp(ev);
                    } else {
                        updateDragRotation();
                    }
                }
                break;
        }
    }

    /**
     * 处理触摸事件up
     *
     * @param ev MotionEvent
     */
    private void handleTouchUp(MotionEvent ev) {
        rawX = ev.getRawX();
        rawY = ev.getRawY() - getStatusBarHeight();
        // A drag ends by auto-rotating the indicator and snapping the ring to the step chosen
        // during the drag; no tap logic runs.
        if (dragging) {
            resetRotationState();
            dragging = false;
            downAngle = 0;
            currentAngle = 0;
            startArc = 0;
        } else {
            // The area under the release point decides the action, not the area found on down.
            touchArea = indicatorView.startDrag(ev.getX(), ev.getY());
            switch (touchArea.getArea()) {
                case AREA_ARCMENU:
                    selectMenu(touchArea.getArcMenuIndex());
                    break;
                case AREA_RING: {
                    if (Math.abs(downRawX - rawX) < 10 && Math.abs(downRawY - rawY) < 10) { // 移动的距离小于10,且不是拖动,所以表示点击
                        // Only a move under 10 pixels on both axes counts as a tap, so a move of
                        // exactly 10 on one axis is neither a tap nor a drag. The first fan item
                        // whose touch test passes is clicked.
                        FanMenuView activeFan = ringMenuView.getCurrentActiveFanView();
                        for (int i = 0; i < activeFan.menuItems.size(); i++) {
                            View child = activeFan.menuItems.get(i);
                            if (activeFan.isTouchInside(i, child, ev)) {
                                child.performClick(); // 执行菜单项的点击事件
                                break;
                            }
                        }
                    }
                }
                break;
                case AREA_UNKNOWN:
                    if (Math.abs(downRawX - rawX) < 10 && Math.abs(downRawY - rawY) < 10) { // 移动的距离小于10,且不是拖动,所以表示点击
                        FloatWindowManager.hideMainView();
                    }
                    break;
            }
        }
    }


    // 触摸事件分发，
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The ring sees every event first and its result is ignored; only down, move and up are
        // handled below.
        ringMenuView.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The long-press timer starts before the down is resolved; handleTouchDown sets
                // touchArea long before the delay runs out.
                getHandler().postDelayed(longPressRunnable, longPressDelay);
                handleTouchDown(event);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                getHandler().removeCallbacks(longPressRunnable);
                handleTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                getHandler().removeCallbacks(longPressRunnable);
                handleTouchUp(event);
                break;
        }
        return true;
    }

    public void setMenuIndex(int newIdx) {
        menuIndex = newIdx;
    }

    private void selectMenu(int index) {
        // Ignores the current index and anything outside 0 to 2, then updates this view, the
        // indicator and the ring in that order.
        if (index != menuIndex && index >= 0 && index <= 2) {
            setMenuIndex(index);
            indicatorView.setMenuIndex(index);
            ringMenuView.setMenuIndex(index);
        }
    }

    /**
     * 更新刷新菜单选择
     */
    private void updateDragRotation() {
        // diff is clamped to 90 degrees either way and ignored under 1 degree, and percent is diff
        // over 90. Above 0.2 in size, a negative percent gives direction 1 and a positive one
        // gives -1. For example, downAngle 60 and currentAngle 30 give diff 30, percent 0.33 and
        // direction -1. The ring is dragged 30 degrees and targets one step higher, and the arc
        // moves 10 below startArc. A 10-degree diff gives 0.11 and direction 0.
        if (dragging) {
            float totalAngle = 90; // 总的角度
            float diff = downAngle - currentAngle; // 当前弧线角度偏移
            if (diff > totalAngle) { // 偏移不超过90度
                diff = totalAngle;
            }
            if (diff < -totalAngle) { // 偏移不小于-90度
                diff = -totalAngle;
            }
            if (Math.abs(diff) < 1) { // 移动角度小于1度忽略
                return;
            }
            float percent = diff / totalAngle; // 移动的角度占总角度的比例
            if (percent < -1 || percent > 1) {
                return;
            }
            int direction = 0;
            if (Math.abs(percent) > swipeThreshold) {
                direction = percent < 0 ? 1 : -1;
            }
            // Only the drag amounts flip, not direction, because the ring's step angle is already
            // negative on the right; the same drag becomes -30 degrees toward steps of -90 each.
            if (showMenuSide != HandSide.LEFT)
                percent = -percent;
            ringMenuView.dragRotate(totalAngle * percent, direction);
            indicatorView.moveArc(startArc - 30 * percent, direction);
        }
    }

    private void resetRotationState() {
        indicatorView.startAutoRotate();
        ringMenuView.snapToTarget();
    }

    /**
     * 布局最底层的布局
     *
     * @param changed 新布局
     * @param l       RELATIVE TO ITS PARENT
     * @param t       RELATIVE TO ITS PARENT
     * @param r       RELATIVE TO ITS PARENT
     * @param b       RELATIVE TO ITS PARENT
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // RelativeLayout places the children first, then each is moved to sit against the bottom
        // corner of the chosen side.
        super.onLayout(changed, l, t, r, b);
        int centerWidth = middleView.getMeasuredWidth();
        int centerHeight = middleView.getMeasuredHeight();
        int fanWidth = indicatorView.getMeasuredWidth();
        int fanHeight = indicatorView.getMeasuredHeight();
        int outsideWidth = outsideView.getMeasuredWidth();
        int outsideHeight = outsideView.getMeasuredHeight();
        int ringWidth = ringMenuView.getMeasuredWidth();
        int ringHeight = ringMenuView.getMeasuredHeight();

        if (showMenuSide == HandSide.LEFT) {
            centerImage.setImageResource(DrawableIds.ic_center_menu_left);
            centerImage.layout(0, b - centerImage.getMeasuredHeight(), centerImage.getMeasuredWidth(), b);
            middleView.layout(l, b - centerHeight, centerWidth, b);
            indicatorView.layout(l, b - fanHeight, fanWidth, b);
            outsideView.layout(l, b - outsideHeight, outsideWidth, b);
            // The ring is centred on the point (0, b) on the left, and on (r, b) on the right.
            ringMenuView.layout(-ringWidth / 2, b - ringHeight / 2, ringWidth / 2, b + ringHeight / 2);
        } else {
            centerImage.setImageResource(DrawableIds.ic_center_menu_right);
            centerImage.layout(r - centerImage.getMeasuredWidth(), b - centerImage.getMeasuredHeight(), r, b);
            middleView.layout(r - centerWidth, b - centerHeight, r, b);
            indicatorView.layout(r - fanWidth, b - fanHeight, r, b);
            outsideView.layout(r - outsideWidth, b - outsideHeight, r, b);
            ringMenuView.layout(r - ringWidth / 2, b - ringHeight / 2, r + ringWidth / 2, b + ringHeight / 2);
        }
        // Pivot at the ring's centre, which is that corner point, so rotation turns the ring about
        // the corner.
        ringMenuView.setPivotX(ringWidth / 2);
        ringMenuView.setPivotY(ringHeight / 2);
    }

    /**
     * Hides the centre image and the arc views and opens the fan for the ring's current index.
     * getCurrentActiveFanView returns null while the ring is rotating, so this needs a settled
     * ring.
     */
    private void prepareActiveFan() {
        centerImage.setAlpha(0.0F);
        middleView.hide();
        indicatorView.hide();
        outsideView.hide();
        activeFanView = ringMenuView.getCurrentActiveFanView();
        activeFanView.openMenu();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 组件显示/不显示时候调用
     *
     * @param changedView 可见性改变的view
     * @param visibility  visibility
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Runs only when the view whose visibility changed is a FloatWindowMainView and it becomes
        // visible.
        if (visibility == View.VISIBLE && changedView instanceof FloatWindowMainView) {
            playShowAnimation();
        }
    }

    /**
     * Fades the whole menu in over 300 ms and scales the centre image up over 50 ms. The scale
     * pivot is (0, menuRadius) on the left or (menuRadius, menuRadius) on the right. It then shows
     * the middle and outside arcs and starts the current fan's own animations.
     */
    private void playShowAnimation() {
        backgroundView.setBackgroundResource(DrawableIds.fan_background);
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(300);
        startAnimation(anim);
        centerImage.setAlpha(1.0F);

        float px, py;
        if (showMenuSide == HandSide.LEFT) {
            px = 0;
            py = menuRadius;
        } else {
            px = menuRadius;
            py = menuRadius;
        }
        ScaleAnimation scaleAnimationDest = new ScaleAnimation(0, 1, 0, 1, px, py);
        scaleAnimationDest.setDuration(50);
        centerImage.startAnimation(scaleAnimationDest);
        middleView.show();
        outsideView.show();
        indicatorView.invalidate();

        ringMenuView.getCurrentActiveFanView().startAnimations();
    }

    private int getStatusBarHeight() {
        // Cached after the first non-zero result.
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }
        try {
            // Reads the status_bar_height resource id by reflection on the platform's internal
            // dimen class, then converts it to pixels; any exception is printed and 0 is returned,
            // so Y values stay unshifted.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int heightId = (Integer) field.get(o);
            statusBarHeight = getResources().getDimensionPixelSize(heightId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

}
