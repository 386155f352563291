/*
 * Full-size container holding a RingLayout with three fan views, added in the order recent,
 * favorite, toolbox. The constructor records the screen size in static fields, selects index 0 and
 * tracks the selected fan through the ring's listener. showWithSide makes the view visible,
 * re-lays out the whole tree when the hand side changes, opens the menu, and half a second later
 * resets all three fans. Key handling matches the round menu view: key-down hides the main view
 * via FloatWindowManager.
 */
package com.brilano.easyswipe.floatwindow;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.brilano.common.util.HandSide;
import com.brilano.easyswipe.ui.ArcLayout;
import com.brilano.easyswipe.ui.FavoriteFanView;
import com.brilano.easyswipe.ui.RecentFanView;
import com.brilano.easyswipe.ui.RingChildListener;
import com.brilano.easyswipe.ui.RingLayout;
import com.brilano.easyswipe.ui.ToolBoxFanView;

/** 悬浮窗主视图，包含扇形菜单环
 *
 */
public class FloatWindowRingView extends ViewGroup {

    //屏幕宽度
    public static int screenWidth;

    //屏幕高度
    public static int screenHeight;

    WindowManager windowManager;

    View.OnKeyListener keyListener = null;

    private RingLayout ringLayout;
    private ArcLayout recentFanView, favoriteFanView, toolBoxFanView;
    /**
     * Starts as the recent fan and is then replaced by whichever view the ring reports as
     * selected.
     */
    ArcLayout currentFanView;

    public FloatWindowRingView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        screenWidth = width;
        screenHeight = height - getStatusBarHeight();

        ringLayout = new RingLayout(context);
        addView(ringLayout);

        recentFanView = new RecentFanView(context);
        ringLayout.addArcLayout(recentFanView);

        favoriteFanView = new FavoriteFanView(context);
        ringLayout.addArcLayout(favoriteFanView);

        toolBoxFanView = new ToolBoxFanView(context);
        ringLayout.addArcLayout(toolBoxFanView);

        currentFanView = recentFanView;
        ringLayout.setOnScrollListener(new RingChildListener() {
            @Override
            public void onScroll(int index, int degrees) {
            }

            @Override
            public void onChildSelected(int index, View view) {
                // The cast requires each ring child to be an ArcLayout.
                currentFanView = (ArcLayout) view;
            }
        });
        // Index 0 is recentFanView, the first fan added.
        ringLayout.selectIndex(0, false);
    }

    public RingLayout getRingLayout() {
        return ringLayout;
    }

    public void setRoundMenuSide(HandSide handSide) {
        ringLayout.setSide(handSide);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes exactly the size the parent offers, whatever the spec mode, after measuring each
        // child against the same specs.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Every child is stretched to fill this view from its top-left corner; e.g. l=0,
            // r=1080 gives each child a width of 1080.
            child.layout(0, 0, r - l, b - t);
        }
    }

    /**
     * Hides the ring menu and hands it the runnable to run.
     */
    public void hideRing(Runnable run) {
        ringLayout.hideMenu(run);
    }

    public void showWithSide(HandSide side) {
        this.setVisibility(View.VISIBLE);
        // Relayout happens only when the side actually changes; a repeat call with the same side
        // just shows the menu.
        if (side != ringLayout.getSide()) {
            ringLayout.setSide(side);
            relayoutAll();
        }
        ringLayout.showMenu();
        // refreshFanViews runs on the UI thread 500 ms after showMenu starts; nothing here removes
        // the posted runnable if the ring is hidden in between.
        postDelayed(new Runnable() {
            public void run() {
                refreshFanViews();
            }
        }, 500);
    }

    /**
     * Forces an immediate pass instead of waiting for the next frame. It marks leaf views for
     * layout and invalidates every view. It then measures with the current size as EXACTLY specs
     * and lays out at the current bounds.
     */
    private void relayoutAll() {
        requestLayoutTree(this);
        invalidateTree(this);

        final int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
        final int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
        measure(widthSpec, heightSpec);

        layout(getLeft(), getTop(), getRight(), getBottom());
    }

    /**
     * Calls requestLayout only on leaf views; ViewGroups are walked but not requested directly,
     * relying on Android propagating the request up to parents.
     */
    private void requestLayoutTree(View v) {
        if (!(v instanceof ViewGroup)) {
            v.requestLayout();
        } else {
            int count = ((ViewGroup) v).getChildCount();
            for (int i = 0; i < count; i++) {
                requestLayoutTree(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /**
     * Invalidates every view in the subtree, parents before children.
     */
    private void invalidateTree(View v) {
        v.invalidate();
        if (v instanceof ViewGroup) {
            int count = ((ViewGroup) v).getChildCount();
            for (int i = 0; i < count; i++) {
                invalidateTree(((ViewGroup) v).getChildAt(i));
            }
        }
    }


    /**
     * 用于获取状态栏的高度。
     *
     * @return 返回状态栏高度的像素值。
     */
    private static int cachedStatusBarHeight;

    /**
     * Same reflection lookup as the round menu view, cached in this class's own static field,
     * where 0 means unknown or failed.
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
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(event);
        } else {
            FloatWindowManager.hideMainView();
            return true;
        }
    }//dispatchKeyEvent

    @Override
    public void setOnKeyListener(OnKeyListener l) {
        keyListener = l;
    }


    /**
     * Called from showWithSide's delayed runnable; resets the fans in the order recent, favorite,
     * toolbox.
     */
    public void refreshFanViews() {
        recentFanView.reset();

        favoriteFanView.reset();

        toolBoxFanView.reset();
    }

}
