/*
 * Shows three FanMenuView children as quarters of a ring and turns the whole view in 90-degree
 * steps, positive on the left side and negative on the right. rotationSteps holds the committed
 * step count. dragRotate adds a live offset and records targetStep, while snapToTarget and
 * setMenuIndex animate to a step through rotateTo. The animator's end or cancel runs
 * onRotationEnd, which re-lays the children, settles the rotation and recomputes menuIndex from
 * rotationSteps. While an animation runs, drags and snaps are ignored and getCurrentActiveFanView
 * returns null.
 */
package com.brilano.easyswipe.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.brilano.common.util.HandSide;

/**
 * RingMenuView
 * 由三个FanMenuView组成的环形菜单，按显示在左侧或右侧的方式旋转切换当前菜单。
 */
public class RingMenuView extends FrameLayout {
    /**
     * Three slots, filled by initView; menu index i (0 to 2) names menuItems[i], and
     * getCurrentActiveFanView returns the entry at menuIndex.
     */
    FanMenuView[] menuItems = {
            null,
            null,
            null
    };

    private int targetStep = 0; // 目标位置step
    /**
     * Not bounded: it goes below or above zero as the ring turns, and calcViewSlot and mapSlot
     * reduce it modulo 12 and 3.
     */
    private int rotationSteps = 0; // 当前旋转的step
    private float dragOffset = 0; // 拖动时候的偏移角度

    /**
     * Set by rotateTo and cleared by onRotationEnd, so it is non-null only while a started
     * rotation has not yet settled.
     */
    private ObjectAnimator rotateAnimator = null; // 自动转动的动画
    private HandSide showMenuSide = HandSide.LEFT; // 设置显示的位置，在左侧，还是在右侧
    private int menuIndex = 0; // 当前选中项index

    public RingMenuView(Context context) {
        super(context);
        initView(context);
    }

    public RingMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // UI硬件加速
        setLayerType(LAYER_TYPE_HARDWARE, new Paint());
        for (int i = 0; i < menuItems.length; i++) {
            // Each child is an empty anonymous subclass of FanMenuView, added in index order so
            // child i is menuItems[i].
            menuItems[i] = new FanMenuView(context) {
            };
            addView(menuItems[i]);
        }
    }

    // 每一step旋转的角度，显示在左侧为90，显示在右侧为-90
    private int getRotationToAngle() {
        return showMenuSide == HandSide.LEFT ? 90 : -90;
    }

    /**
     * Stays true until onRotationEnd runs, whether the animation ended or was cancelled.
     */
    public boolean getAutoRotating() {
        return rotateAnimator != null;
    }


    /**
     * 设置显示的位置，在左侧，还是在右侧
     *
     * @param side showMenuSide
     */
    public void setShowMenuSide(HandSide side) {
        showMenuSide = side;
        for (int i = 0; i < menuItems.length; i++) {
            menuItems[i].setShowMenuSide(side);
        }
        // Re-applies the resting angle with the new sign and without the drag offset; for example,
        // two steps give 180 degrees on the left and -180 on the right.
        setRotation(rotationSteps * getRotationToAngle());
    }

    // 设置菜单的宽高，为子菜单宽高的两倍
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Sized from the first child only; placeView then lays each child in one quadrant of this
        // square using that child's own measured height.
        setMeasuredDimension(menuItems[0].getMeasuredWidth() * 2, menuItems[0].getMeasuredHeight() * 2);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutChildren();
    }

    // 计算旋转动画的时长
    private long calcDuration(float from, float to) {
        // Duration grows with the square root of the angle: 90 degrees or more gives 300 ms, 45
        // gives about 212 ms, 22.5 gives 150 ms and zero gives 0.
        return Math.min((long) ((float) Math.sqrt(Math.abs(to - from) / 90.f) * 300.F), 300l);
    }

    /**
     * 旋转菜单选择
     */
    public void rotateTo(float newPos) {
        // Animates the view's own rotation property from wherever it is now, including any drag
        // offset, and stores the animator before start so getAutoRotating is already true.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "rotation", getRotation(), newPos);
        rotateAnimator = animator;
        animator.setDuration(calcDuration(getRotation(), newPos));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private Float lastValue = 0.f;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Redraws only when the value has moved more than half a degree since the last
                // redraw; lastValue starts at 0, so the first frame usually redraws.
                if (Math.abs((Float) animation.getAnimatedValue() - lastValue) > 0.5f) {
                    lastValue = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                onRotationEnd();
            }

            // Both end and cancel settle the ring; a cancel is followed by an end callback from
            // the animator, and the null check in onRotationEnd makes that second call do nothing.
            @Override
            public void onAnimationCancel(Animator animation) {
                onRotationEnd();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    // 取消转动
    public void cancelRotation() {
        // Cancelling goes through the cancel listener, so onRotationEnd runs and settles the ring.
        if (rotateAnimator != null)
            rotateAnimator.cancel();
    }

    // 计算view所在的位置，显示在左右侧有差别，因为布局在左右侧的转动方式是不一样的。
    private int calcViewSlot(int rotation, int viewIndex) {
        // Maps a step count and child index to a quadrant 0 to 3, laid out by placeView as
        // top-right, bottom-right, bottom-left and top-left. The difference from the child's start
        // offset is reduced into 0 to 11 and divided by 3, and on the right the order is reversed.
        // At step 0 on the left, children 0, 1 and 2 get slots 0, 1 and 3; on the right they get
        // 3, 2 and 0.
        int slot; // 位置偏移
        if (showMenuSide == HandSide.LEFT) {
            int[] viewOrg = {-1, -5, 3}; // 开始的位置偏移方式
            int offsetSlot = (rotation - viewOrg[viewIndex]) % 12;
            // Java's % keeps the sign of the dividend, so a negative difference such as 0 - 3 = -3
            // becomes 9 here.
            if (offsetSlot < 0)
                offsetSlot += 12;
            slot = offsetSlot / 3;
        } else {
            int[] viewOrg = {-1, -5, 3};
            int offsetSlot = (rotation - viewOrg[viewIndex]) % 12;
            if (offsetSlot < 0)
                offsetSlot += 12;
            slot = 3 - offsetSlot / 3; // 在右侧的偏移方式正好相反，所以要做一个“取反”操作
        }
        return slot;
    }

    // 按位置slot布局view，左右侧的旋转角度不同
    private void placeView(View v, int slot) {
        // Puts v into one quarter of this view, sized by v's measured height, and turns it a
        // quarter-turn per slot. The right side uses one quarter-turn more than the left for the
        // same slot. A slot outside 0 to 3 only makes v visible and leaves its position as it was.
        if (showMenuSide == HandSide.LEFT) {
            int size = v.getMeasuredHeight();
            v.setVisibility(View.VISIBLE);
            switch (slot) {
                case 0:
                    v.layout(size, 0, size * 2, size);
                    v.setRotation(0);
                    break;
                case 1:
                    v.layout(size, size, size * 2, size * 2);
                    v.setRotation(90);
                    break;
                case 2:
                    v.layout(0, size, size, size * 2);
                    v.setRotation(180);
                    break;
                case 3:
                    v.layout(0, 0, size, size);
                    v.setRotation(270);
                    break;
            }
        } else {
            int size = v.getMeasuredHeight();
            v.setVisibility(View.VISIBLE);
            switch (slot) {
                case 0:
                    v.layout(size, 0, size * 2, size);
                    v.setRotation(90);
                    break;
                case 1:
                    v.layout(size, size, size * 2, size * 2);
                    v.setRotation(180);
                    break;
                case 2:
                    v.layout(0, size, size, size * 2);
                    v.setRotation(270);
                    break;
                case 3:
                    v.layout(0, 0, size, size);
                    v.setRotation(0);
                    break;
            }
        }
    }


    // 布局子View
    private void layoutChildren() {
        // Positions come from rotationSteps alone, so a drag, which only changes this view's
        // rotation, does not move the children.
        for (int i = 0; i < menuItems.length; i++) {
            int slot = calcViewSlot(rotationSteps, i);
            placeView(menuItems[i], slot);
        }
    }

    private float getCurrentRotateAngle() {
        // Angle shown during a drag: the committed step angle plus the live offset in degrees.
        return rotationSteps * getRotationToAngle() + dragOffset;
    }

    // 拖动转动菜单
    public void dragRotate(float offset, int direction) {
        // Ignored while animating. A non-zero direction sets the step to snap to one step the
        // other way, so direction -1 gives rotationSteps + 1, while zero keeps whatever target was
        // set before.
        if (!getAutoRotating()) {
            dragOffset = offset;
            setRotation(getCurrentRotateAngle()); // 当前step的角度加上拖动的偏移角度
            if (direction != 0) { // 方向不等于0
                targetStep = rotationSteps - direction;
            }
        }
    }

    /**
     * 映射位置
     *
     * @return 索引
     */
    private int mapSlot(int circleSlot) {
        // Reduces rotationSteps plus circleSlot modulo 3 and looks up a quadrant; the left table
        // never yields slot 2 and the right never yields slot 1, which are the -1 entries in
        // getCurrentMenuIndex.
        int slen = 3;
        int slot;
        if (showMenuSide == HandSide.LEFT) {
            int[] organSlot = {0, 1, 3};
            int selectedSlot = (rotationSteps + circleSlot) % slen;
            if (selectedSlot < 0) {
                selectedSlot += slen;
            }
            slot = organSlot[selectedSlot];
        } else {
            int[] organSlot = {3, 2, 0};
            int selectedSlot = (rotationSteps + circleSlot) % slen;
            if (selectedSlot < 0) {
                selectedSlot += slen;
            }
            slot = organSlot[selectedSlot];
        }
        return slot;
    }

    /**
     * 获取当前选择的索引
     *
     * @return 索引
     */
    private int getCurrentMenuIndex() {
        // On the left, rotationSteps 0 gives slot 0 and index 0. Steps of -1 give (-1 % 3) + 3 =
        // 2, slot 3 and index 1, and -2 gives slot 1 and index 2. On the right, the same steps
        // give indices 0, 1 and 2 through slots 3, 0 and 2.
        int index;
        if (showMenuSide == HandSide.LEFT) {
            int slot = mapSlot(0);
            int[] slotToIndex = {0, 2, -1, 1};
            index = slotToIndex[slot];
        } else {
            int slot = mapSlot(0);
            int[] slotToIndex = {1, -1, 2, 0};
            index = slotToIndex[slot];
        }
        return index;
    }

    /**
     * 菜单转动结束
     */
    final void onRotationEnd() {
        if (rotateAnimator != null) { // 如果本次选择结束了，那么相应的就需要重置menu
            rotateAnimator = null;
            // Children are re-laid from rotationSteps before it takes targetStep. The rotation is
            // then set to the exact step angle without the drag offset, and menuIndex is
            // recomputed from the step count rather than kept from setMenuIndex.
            layoutChildren();
            rotationSteps = targetStep;
            setRotation(rotationSteps * getRotationToAngle());
            menuIndex = getCurrentMenuIndex(); // 获取最新的menuIndex
            invalidate();
        }
    }

    public int getMenuIndex() {
        return menuIndex;
    }

    /**
     * 设置Menu的当前index，就是调用顺时针旋转还是逆时旋转，最终到达当前要设置的index，然后选中就显示。
     *
     * @param index menu的Index
     */
    public void setMenuIndex(int index) {
        // Same-index calls do nothing; menuIndex is set at once and recomputed again when the
        // rotation settles.
        if (menuIndex != index) {
            if (showMenuSide == HandSide.LEFT) {
                if (index == 2 && menuIndex == 0) { // 从index 0转一步到index 2
                    // The jump between indices 0 and 2 is shown as a single step. Item 1 is
                    // hidden, the arriving fan is placed in item 1's current quadrant, and the
                    // animation covers one step while rotationSteps moves by two. From step 0 on
                    // the left this animates to -90 and leaves rotationSteps at -2, which
                    // getCurrentMenuIndex maps to index 2.
                    menuItems[1].setVisibility(View.INVISIBLE);
                    placeView(menuItems[2], calcViewSlot(rotationSteps, 1));
                    rotateTo((rotationSteps - 1) * getRotationToAngle());
                    rotationSteps -= 2;
                    targetStep = rotationSteps;
                } else if (index == 0 && menuIndex == 2) { // 从index 2转一步到index 0
                    menuItems[1].setVisibility(View.INVISIBLE);
                    placeView(menuItems[0], calcViewSlot(rotationSteps, 1));
                    rotateTo((rotationSteps + 1) * getRotationToAngle());
                    rotationSteps += 2;
                    targetStep = rotationSteps;
                } else {
                    // Otherwise it moves one step per index: going from 0 to 1 or from 1 to 2
                    // subtracts one step, and the reverse adds one.
                    rotationSteps -= (index - menuIndex);
                    rotateTo(rotationSteps * getRotationToAngle());
                    targetStep = rotationSteps;
                }
            } else {
                // The right side takes the same steps; only the sign of the step angle from
                // getRotationToAngle differs.
                if (index == 2 && menuIndex == 0) {
                    menuItems[1].setVisibility(View.INVISIBLE);
                    placeView(menuItems[2], calcViewSlot(rotationSteps, 1));
                    rotateTo((rotationSteps - 1) * getRotationToAngle());
                    rotationSteps -= 2;
                    targetStep = rotationSteps;
                } else if (index == 0 && menuIndex == 2) {
                    menuItems[1].setVisibility(View.INVISIBLE);
                    placeView(menuItems[0], calcViewSlot(rotationSteps, 1));
                    rotateTo((rotationSteps + 1) * getRotationToAngle());
                    rotationSteps += 2;
                    targetStep = rotationSteps;
                } else {
                    rotationSteps -= (index - menuIndex);
                    rotateTo(rotationSteps * getRotationToAngle());
                    targetStep = rotationSteps;
                }
            }
            menuIndex = index;
        }
    }

    /**
     * 转动到目标位置
     */
    public void snapToTarget() {
        // Ignored while animating. It animates from the dragged angle to the target step; for
        // example, a 40-degree drag settling on a target 90 degrees away leaves 50 degrees to
        // turn, which takes about 223 ms by calcDuration.
        if (!getAutoRotating()) {
            rotationSteps = targetStep;
            rotateTo(rotationSteps * getRotationToAngle());
        }
    }

    /**
     * 获取当前当前的menu
     *
     * @return 当前的FanMenuView，转动中或索引无效时为null
     */
    public FanMenuView getCurrentActiveFanView() {
        if (getAutoRotating() || !(menuIndex >= 0 && menuIndex < menuItems.length))
            return null;
        else
            return menuItems[menuIndex];
    }
}
