/*
 * Lays out up to nine child views on two arcs anchored at a bottom corner of a square view, and
 * animates them flying outward. getItemPosition gives each index a point in a frame whose y grows
 * upward, and onLayout flips that frame into view coordinates. openMenu, resetPositions and
 * isTouchInside each recompute the same per-item offset from that point and getLocalOriginPoint.
 * The calls must run in order: openMenu builds the animation sets, startAnimations plays them, and
 * resetPositions clears them. A non-empty animationSets is the shared flag meaning the items are
 * translated for an opening.
 */
package com.brilano.easyswipe.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.brilano.common.util.HandSide;
import com.brilano.common.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class FanMenuView extends ViewGroup {


    /**
     * Indexes below innerCount go on the inner ring and the next outerCount on the outer ring, so
     * at most nine items are placed; every loop stops at that sum.
     */
    private final int innerCount = 4;
    private final int outerCount = 5;
    private final int innerStartAngle = 12;
    private final int outerStartAngle = 10;

    /**
     * Slide length per item: index 0 is used for inner-ring items and index 1 for outer-ring
     * items; both are set in init.
     */
    private final int[] translationDistances = new int[2];

    protected List<View> menuItems = new ArrayList<View>(9);

    /**
     * These defaults are always replaced in init by scaled values.
     */
    private int innerRadius = 300;
    private int outerRadius = 400;
    private int menuWidth = 450;
    private int menuMargin = 100;

    private List<AnimationSet> animationSets = new ArrayList<AnimationSet>();


    /**
     * LEFT anchors the fan at the bottom-left corner; any other value mirrors x across menuWidth.
     */
    private HandSide showMenuSide = HandSide.LEFT;

    public FanMenuView(Context context) {
        super(context);
        init(context);
    }

    public FanMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Draws the view through a hardware layer, so the whole-view alpha set in openMenu and
        // startAnimations applies to one layer.
        setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());

        float screenScale = SystemUtils.getScreenScale(context);
        // Each size is a base value times the SystemUtils scale, rounded to the nearest pixel by
        // adding 0.5 before truncating; at scale 1.0, innerRadius is 560.
        innerRadius = (int) (560 * screenScale + 0.5f);
        outerRadius = (int) (810 * screenScale + 0.5f);
        menuWidth = (int) (960 * screenScale + 0.5f);
        menuMargin = (int) (100 * screenScale + 0.5f);

        translationDistances[0] = (int) (220 * screenScale + 0.5f);
        translationDistances[1] = (int) (350 * screenScale + 0.5f);
    }

    public void setShowMenuSide(HandSide side)
    {
        showMenuSide = side;
    }

    /**
     * Angles are measured from the vertical, with x = r·sin and y = r·cos. Inner items sit 22°
     * apart starting at 12° (12, 34, 56, 78); outer items sit 17.5° apart starting at 10° (10 to
     * 80). Example: index 0 on the left at scale 1.0 gives (116, 547) after truncation. An index
     * of nine or more throws.
     */
    private Point getItemPosition(int i) {
        Point position;
        if(showMenuSide == HandSide.LEFT)
        {
            if (i < innerCount) {
                // inner ring
                double angle = Math.toRadians(innerStartAngle + i * 22.0f);
                position = new Point();
                position.x = (int) (innerRadius * Math.sin(angle));
                position.y = (int) (innerRadius * Math.cos(angle));
            }
            else if (i < innerCount + outerCount) {
                // outer ring
                double angle = Math.toRadians(outerStartAngle + (i - innerCount) * 17.5f);
                position = new Point((int) (outerRadius * Math.sin(angle)), (int) (outerRadius * Math.cos(angle)));
            }
            else {
                throw new IllegalArgumentException("Index must less than " + (innerCount + outerCount));
            }
        }
        else //right
        {
            if (i < innerCount) {
                double angle = Math.toRadians(innerStartAngle + i * 22.0f);
                position = new Point();
                // Mirrors x across menuWidth so the same angles open the fan from the right
                // corner.
                position.x = menuWidth - (int) (innerRadius * Math.sin(angle));
                position.y = (int) (innerRadius * Math.cos(angle));
            }
            else if (i < innerCount + outerCount) {
                double angle = Math.toRadians(outerStartAngle + (i - innerCount) * 17.5f);
                position = new Point(menuWidth - (int) (outerRadius * Math.sin(angle)), (int) (outerRadius * Math.cos(angle)));
            }
            else {
                throw new IllegalArgumentException("Index must less than " + (innerCount + outerCount));
            }
        }
        return position;
    }

    /**
     * Point the items appear to fly out from, inset by menuMargin from the anchor corner in the
     * same y-up frame as getItemPosition.
     */
    private Point getLocalOriginPoint()
    {
        Point localOriginPoint;

        if(showMenuSide == HandSide.LEFT)
        {
            localOriginPoint = new Point(menuMargin, menuMargin);
        }
        else //RIGHT
        {
            localOriginPoint = new Point(menuWidth - menuMargin, menuMargin);
        }

        return localOriginPoint;
    }

    public void openMenu() {
        // Sets are built only when none exist, so a second call before resetPositions does
        // nothing.
        if (animationSets.size() <= 0) {

            // The whole view stays invisible until startAnimations sets alpha back to 1.
            setAlpha(0.0f);
            animationSets.clear();
            Point originPoint = getLocalOriginPoint();
            for (int i = 0; i < menuItems.size() && i < innerCount + outerCount; i++) {
                View item = menuItems.get(i);

                Point position = getItemPosition(i);
                Point relativePosition = new Point(position.x - originPoint.x, position.y - originPoint.y);
                double distance = Math.sqrt(Math.pow(relativePosition.x, 2) + Math.pow(relativePosition.y, 2));

                // Scales the unit vector from origin to item by the ring's slide length. Example:
                // index 0 at scale 1.0 has relative (16, 447) and distance about 447.3, giving 7
                // and 219 after truncation.
                int openTranslateX = (int) (translationDistances[i < innerCount ? 0 : 1] * relativePosition.x / distance);
                int openTranslateY = (int) (translationDistances[i < innerCount ? 0 : 1] * relativePosition.y / distance);

                // Because onLayout flips y, (-x, +y) points back toward the origin on screen, so
                // the item rests one slide length inward from its layout spot.
                item.setTranslationX(-openTranslateX);
                item.setTranslationY(openTranslateY);


                AnimationSet openItemAnimation = new AnimationSet(false);
                openItemAnimation.setFillAfter(true);

                Animation alphaAnim = new AlphaAnimation(0, 1);
                alphaAnim.setDuration(6);
                openItemAnimation.addAnimation(alphaAnim);

                // The animation offset adds to the translation just set. The item first appears
                // two slide lengths inward, then moves outward to a net offset of zero, ending at
                // its layout position.
                Animation translateAnim = new TranslateAnimation(item.getTranslationX(),
                        item.getTranslationX() + 2 * openTranslateX, item.getTranslationY(), item.getTranslationY() - 2 * openTranslateY);

                translateAnim.setDuration(300);
                translateAnim.setInterpolator(new EaseInterpolator());
                openItemAnimation.addAnimation(translateAnim);

                // Items are staggered 6 ms apart after a 150 ms delay: index 0 starts at 156 ms
                // and index 8 at 204 ms.
                openItemAnimation.setStartOffset((i + 1) * 6 + 150);

                // Fill-before holds each item at its first frame, alpha 0 and fully inward, while
                // it waits for its start offset.
                openItemAnimation.setFillEnabled(true);
                openItemAnimation.setFillBefore(true);

                animationSets.add(openItemAnimation);
            }
        }
    }

    public void resetPositions()
    {
        // Emptying the list lets the next openMenu rebuild the sets and tells isTouchInside the
        // items are no longer translated.
        animationSets.clear();
        for (int i = 0; i < menuItems.size() && i < innerCount + outerCount; i++) {
            View item = menuItems.get(i);
            item.clearAnimation();
            Point position = getItemPosition(i);
            Point originPoint = getLocalOriginPoint();
            Point distance = new Point(position.x - originPoint.x, position.y - originPoint.y);
            double mod = Math.sqrt(Math.pow(distance.x, 2) + Math.pow(distance.y, 2));
            int translateX = (int) (translationDistances[i < innerCount ? 0 : 1] * distance.x / mod);
            int translateY = (int) (translationDistances[i < innerCount ? 0 : 1] * distance.y / mod);

            // Adding back (x, -y) cancels the (-x, +y) translation set in openMenu, once
            // clearAnimation has dropped the fill-after end state.
            item.setTranslationX(item.getTranslationX() + translateX);
            item.setTranslationY(item.getTranslationY() - translateY);
        }
    }

    /**
     * The index i must match the view's place in menuItems so openMenu's offset can be recomputed.
     * The view's screen location still carries the inward translation, so while sets exist the
     * rect is shifted by (x, -y) to match where the finished animation draws the item.
     */
    public boolean isTouchInside(int i, View view, MotionEvent event) {

        Rect rect = new Rect();
        int[] offset = new int[2];

        view.getDrawingRect(rect);
        view.getLocationOnScreen(offset);

        rect.offset(offset[0], offset[1]);

        if (animationSets.size() > 0) {
            Point position = getItemPosition(i);
            Point originPoint = getLocalOriginPoint();
            Point distance = new Point(position.x - originPoint.x, position.y - originPoint.y);
            double mod = Math.sqrt(Math.pow(distance.x, 2) + Math.pow(distance.y, 2));
            int translateX = (int) (translationDistances[i < innerCount ? 0 : 1] * distance.x / mod);
            int translateY = (int) (translationDistances[i < innerCount ? 0 : 1] * distance.y / mod);
            rect.offset(translateX, -translateY);
        }

        // Tested against raw screen coordinates, so the result does not depend on which view
        // received the event.
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /**
     * Needs openMenu first, because animationSets.get(i) is read for every placed item. Both loops
     * stop at the same bound, so the indexes line up.
     */
    public void startAnimations() {
        setAlpha(1.0f);
        for (int i = 0; i < menuItems.size() && i < innerCount + outerCount; i++) {
            View item = menuItems.get(i);
            item.startAnimation(animationSets.get(i));
        }
    }

    /**
     * Converts the y-up frame to view coordinates using the measured height, which onMeasure sets
     * to menuWidth, so this is valid only after measuring.
     */
    private Point flipY(Point point) {
        int height = getMeasuredHeight();
        return new Point(point.x, height - point.y);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < menuItems.size() && i < innerCount + outerCount; i++) {
            View item = menuItems.get(i);
            int width = item.getMeasuredWidth();
            int height = item.getMeasuredHeight();

            Point position = getItemPosition(i);
            position = flipY(position);
            // Centres each child on its ring point using the child's measured size.
            item.layout(position.x - width / 2, position.y - height / 2, position.x + width / 2, position.y + height / 2);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the parent's specs, while the view itself is always a
        // menuWidth square whatever those specs say.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(menuWidth, menuWidth);
    }
}
