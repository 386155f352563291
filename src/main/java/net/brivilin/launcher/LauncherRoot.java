/*
 * Tracks every touch in its own coordinates, hands all touches to the activity's drag controller
 * while it reports a drag, and converts view positions from screen to root coordinates. Its drag
 * animations use those root positions: animateDragToView finds the destination rectangle, and
 * animateDragToRect moves and scales the drag view there before removing it.
 */
package net.brivilin.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import net.brivilin.launcher.desktop.DragView;

/**
 * Root view of the launcher activity. It remembers the last touch, gives positions in its own
 * coordinates and moves drag views over everything else.
 */
public class LauncherRoot extends FrameLayout {
    /**
     * The most recently constructed root; static, so any code can reach it without a view
     * reference.
     */
    private static LauncherRoot instance;
    private int lastTouchX;
    private int lastTouchY;

    public LauncherRoot(Context context) {
        super(context);
        instance = this;
    }

    public LauncherRoot(Context context, AttributeSet attrs) {
        super(context, attrs);
        instance = this;
    }

    public static LauncherRoot getInstance() {
        return instance;
    }

    /**
     * Builds and starts a translation of the view from (fromX, fromY) to (toX, toY).
     */
    public static Animator createTranslateAnimator(View view, float fromX, float toX, float fromY, float toY,
            int duration, TimeInterpolator interpolator, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, fromX, toX),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, fromY, toY));
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addListener(listener);
        animator.start();
        return animator;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded for every event before any child sees it, in this view's own coordinates.
        lastTouchX = (int) ev.getX();
        lastTouchY = (int) ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * While a drag is on, the drag controller takes every touch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once this returns true, the rest of the gesture goes to onTouchEvent below and the
        // children are sent a cancel.
        return isDragging() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isDragging() ? ((LauncherActivity) getContext()).getDragController().onTouchEvent(ev)
                : super.onTouchEvent(ev);
    }

    private boolean isDragging() {
        // False whenever the context is not a LauncherActivity, so the root then behaves as a
        // plain FrameLayout.
        return getContext() instanceof LauncherActivity
                && ((LauncherActivity) getContext()).getDragController().isDragging();
    }

    public int getLastTouchX() {
        return lastTouchX;
    }

    public int getLastTouchY() {
        return lastTouchY;
    }

    public void getLocationInRoot(View view, int[] location) {
        int[] root = new int[2];
        getLocationOnScreen(root);
        view.getLocationOnScreen(location);
        // Subtracting the root's screen position gives root coordinates: a view at (100, 300) on
        // screen under a root at (0, 48) is at (100, 252).
        location[0] -= root[0];
        location[1] -= root[1];
    }

    public void getRectInRoot(View view, Rect rect) {
        int[] location = new int[2];
        getLocationInRoot(view, location);
        rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * Moves the drag view onto the destination view, then removes it.
     */
    public void animateDragToView(DragView dragView, View destination, int duration, Animator.AnimatorListener listener) {
        Rect to = new Rect();
        getRectInRoot(destination, to);
        animateDragToRect(dragView, new float[]{dragView.getX(), dragView.getY()}, to, null, duration, listener);
    }

    /**
     * Moves the drag view from its top-left corner onto the rectangle, scaling it to fit, then
     * removes it; startScale, when given, is the scale it starts from.
     */
    public void animateDragToRect(final DragView dragView, float[] fromTopLeft, Rect to, Float startScale,
            int duration, Animator.AnimatorListener listener) {
        // The scale is the width ratio only, so the drag view fits the target's width: a 192-pixel
        // view dropped on a 96-pixel rectangle ends at 0.5. A zero width keeps scale 1 to avoid
        // dividing by zero.
        float scale = dragView.getWidth() == 0 ? 1f : (float) to.width() / dragView.getWidth();
        // With the pivot at the top-left corner, scaling leaves X and Y as the view's top-left,
        // which the animators move to to.left and to.top.
        dragView.setPivotX(0);
        dragView.setPivotY(0);
        if (startScale != null) {
            dragView.setScaleX(startScale);
            dragView.setScaleY(startScale);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(dragView, View.X, fromTopLeft[0], to.left),
                ObjectAnimator.ofFloat(dragView, View.Y, fromTopLeft[1], to.top),
                ObjectAnimator.ofFloat(dragView, View.SCALE_X, scale),
                ObjectAnimator.ofFloat(dragView, View.SCALE_Y, scale));
        set.setDuration(duration);
        set.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This removal listener is added before the caller's, and it also runs when the
                // set is cancelled, since a cancelled AnimatorSet still reports its end.
                removeView(dragView);
            }
        });
        set.addListener(listener);
        set.start();
    }
}
