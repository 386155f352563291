/*
 * Full-screen overlay that moves a hand view and a fading tail view to hint at a swipe. show()
 * inflates the guide into LauncherRoot and marks it started. The first measure looks up the
 * children, the offsets and the replay runnable. Each layout pins the tail to the hand, and the
 * first layout after show starts the animations and a ten-second removal. Each time the tail
 * animation ends, the runnable is posted one second later and either replays or removes the guide.
 * Removal cancels both animations, detaches the view and unposts the runnable; any detach
 * publishes a DrawerOpenEvent.
 */
package net.brivilin.launcher.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.brilano.easyswipe.floatwindow.FloatWindowManager;
import net.brivilin.launcher.DrawerOpenEvent;
import net.brivilin.launcher.LauncherRoot;
import net.brivilin.launcher.R;
import net.brivilin.launcher.icons.ThreadHelper;

public class EasySwipeGuide extends RelativeLayout {
    private View handView;
    private View tailView;

    /**
     * Pixel offsets from dimension resources that place the tail's right edge and top relative to
     * the hand; both are read once in initViews.
     */
    private int tailOffsetTop;
    private int tailOffsetRight;

    private AnimationSet handAnimation;
    private AnimationSet tailAnimation;
    private boolean started;
    /**
     * Made once in initViews and reused, so removeCallbacks in removeGuide can unpost the very
     * instance that was posted.
     */
    Runnable animationRunnable;

    public EasySwipeGuide(Context context) {
        super(context);
    }

    public EasySwipeGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasySwipeGuide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public EasySwipeGuide(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static void show(Context context) {
        EasySwipeGuide easySwipeGuide = (EasySwipeGuide) LayoutInflater.from(context).inflate(R.layout.easy_swipe_guide, null);
        // -1 is MATCH_PARENT, so the guide spans the whole root in both directions.
        LauncherRoot.getInstance().addView(easySwipeGuide, -1, -1);
        // Only sets a flag; the animations wait for onLayout, when the children have positions and
        // sizes to animate from.
        easySwipeGuide.markStarted();
    }

    public static void hideAll() {
        LauncherRoot launcherRoot = LauncherRoot.getInstance();
        // Removes only the first guide it finds and stops there, so it never reads indexes that
        // shifted after the removal.
        for (int i = 0, count = launcherRoot.getChildCount(); i < count; i ++) {
            View child = launcherRoot.getChildAt(i);
            if (child instanceof EasySwipeGuide) {
                ((EasySwipeGuide) child).removeGuide();
                break;
            }
        }
    }

    private void initViews() {
        // handView doubles as the set-up flag, so the lookups and the runnable are made on the
        // first measure only.
        if (handView == null) {
            handView = findViewById(R.id.easy_swipe_guide_hand);
            tailView = findViewById(R.id.easy_swipe_guide_tail);
            tailOffsetTop = getContext().getResources().getDimensionPixelSize(R.dimen.easy_swipe_guide_tail_offset_top);
            tailOffsetRight = getContext().getResources().getDimensionPixelSize(R.dimen.easy_swipe_guide_tail_offset_right);

            // replays the animation until the easy swipe window has been triggered
            animationRunnable = new Runnable() {
                @Override
                public void run() {
                    // While FloatWindowManager's static triggered flag is false each run is
                    // followed by another; once it is true the first guide in the root is removed.
                    if (!FloatWindowManager.triggered) {
                        startAnimations();
                    } else {
                        hideAll();
                    }
                }
            };
        }
    }

    private void markStarted() {
        started = true;
    }

    private void removeGuide() {
        // A guide that was never measured has no children bound, so nothing is cancelled or
        // removed.
        if (handView != null) {
            handAnimation.cancel();
            tailAnimation.cancel();
            handView.clearAnimation();
            tailView.clearAnimation();
            LauncherRoot.getInstance().removeView(EasySwipeGuide.this);
            LauncherRoot.getInstance().invalidate();

            // Unposting the runnable keeps a pending replay from restarting animations on a
            // detached guide.
            ThreadHelper.getInstance().getMainHandler().removeCallbacks(animationRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Every detach publishes the event, whichever path removed the guide.
        new DrawerOpenEvent().publish();
    }

    final void startAnimations() {
        // Start points come from the current layout. End points leave the hand two of its widths
        // from the right edge and three of its heights from the bottom; e.g. a 1080x1920 guide
        // with a 100x100 hand ends at x 880, y 1620.
        final int handStartX = handView.getLeft();
        final int handStartY = handView.getTop();
        final int handEndX = getWidth() - handView.getWidth() * 2;
        final int handEndY = getHeight() - handView.getHeight() * 3;

        handAnimation = new AnimationSet(false);
        handAnimation.setDuration(500);
        // Deltas are absolute pixels from the laid-out position, split into separate X and Y
        // translations inside a set that does not share one interpolator.
        TranslateAnimation translateAnimationX = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, handEndX - handStartX, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        handAnimation.addAnimation(translateAnimationX);
        TranslateAnimation translateAnimationY = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, handEndY - handStartY);
        handAnimation.addAnimation(translateAnimationY);
        // Fill-after keeps the hand at its end point until the next run starts a new animation.
        handAnimation.setFillAfter(true);
        handAnimation.setFillEnabled(true);
        handView.startAnimation(handAnimation);

        // The tail's end position has its right edge tailOffsetRight past the hand's end x and its
        // top tailOffsetTop below the hand's end y, the same placement onLayout gives it at rest.
        int fadeViewEndX = handEndX - tailView.getWidth() + tailOffsetRight;
        int fadeViewEndY = handEndY + tailOffsetTop;
        final int tailStartX = tailView.getLeft();
        final int tailStartY = tailView.getTop();
        tailAnimation = new AnimationSet(false);
        tailAnimation.setDuration(500);
        translateAnimationX = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, fadeViewEndX - tailStartX, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        tailAnimation.addAnimation(translateAnimationX);
        translateAnimationY = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, fadeViewEndY - tailStartY);
        tailAnimation.addAnimation(translateAnimationY);
        // Fades the tail in from fully transparent over the 500 ms run, shaped by
        // FadeInterpolator.
        AlphaAnimation alphaAnimation =new AlphaAnimation(0, 1);
        alphaAnimation.setInterpolator(new FadeInterpolator());
        tailAnimation.addAnimation(alphaAnimation);
        tailAnimation.setFillAfter(true);
        tailAnimation.setFillEnabled(true);
        tailAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the tail's end schedules the next step: after a one-second pause the
                // runnable chooses between replaying and removing the guide.
                ThreadHelper.getInstance().getMainHandler().postDelayed(animationRunnable, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        tailView.startAnimation(tailAnimation);
    }

    /**
     * Starts the first run and, in ten seconds, calls hideAll, which removes the first guide found
     * in the root.
     */
    private void scheduleAnimations() {
        startAnimations();
        // the guide removes itself after ten seconds
        ThreadHelper.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideAll();
            }
        }, 10000);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets up children and the runnable before measuring so that onLayout can place the tail;
        // after the first time it does nothing.
        initViews();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (handView != null) {
            // the tail's right edge sits at the hand's offset position
            int fadeViewWidth = tailView.getMeasuredWidth();
            int fadeViewRightX = handView.getLeft() + tailOffsetRight;
            int fadeViewTopY = handView.getTop() + tailOffsetTop;
            // Overrides the RelativeLayout placement, keeping the tail's measured width and its
            // current height.
            tailView.layout(fadeViewRightX - fadeViewWidth, fadeViewTopY, fadeViewRightX, fadeViewTopY + tailView.getHeight());
        }
        // started is cleared first, so only the first layout after show starts the animations and
        // the timeout; later layouts only re-place the tail.
        if (started) {
            started = false;
            scheduleAnimations();
        }

    }
}
