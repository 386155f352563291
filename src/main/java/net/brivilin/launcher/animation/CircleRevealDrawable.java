/*
 * Fills a circle of the paint color around a chosen center and grows its radius from the current
 * value to the distance of the farthest bounds corner, so the circle ends up covering the whole
 * bounds. start() only sets a flag, and the animator is built on the next draw, so the bounds and
 * center in effect at that draw decide the target radius. On each animator frame a
 * CircleRevealUpdateListener writes the radius field and invalidates the drawable, which then
 * draws again.
 */
package net.brivilin.launcher.animation;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import net.brivilin.launcher.ZenApplication;
import net.brivilin.launcher.util.ui.AppContextHolder;

public class CircleRevealDrawable extends Drawable implements Animatable {

    private Paint paint;

    private int centerX;
    private int centerY;

    /**
     * Package-private so CircleRevealUpdateListener can write each animated value; the constructor
     * starts it at 1, and it is also the animation's start value.
     */
    float radius;
    private boolean pendingStart;

    public CircleRevealDrawable(int color) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);

        radius = 1;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    }

    @Override
    public void draw(Canvas canvas) {
        // The flag is cleared before the animator starts, so each start() call launches one
        // animator on the next draw.
        if (pendingStart) {
            pendingStart = false;
            startAnimation();
        }

        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void start() {
        pendingStart = true;
    }

    private void startAnimation() {
        int maxRadius = (int) Math.ceil(maxCornerDistance());

        ZenApplication app = ZenApplication.getInstance();
        float dip = AppContextHolder.getInstance(app).dpToPx(app, 180);
        ValueAnimator anim = ValueAnimator.ofFloat(radius, maxRadius);
        // The duration grows with the radius at 400 ms per 180 dp; for example, with 180 dp = 540
        // px and maxRadius 1620, this gives 1620 * 400 / 540 = 1200 ms.
        anim.setDuration((long) (maxRadius * 400 / dip));
        anim.addUpdateListener(new CircleRevealUpdateListener(this));
        anim.start();
    }

    @Override
    public void stop() {

    }

    @Override
    public boolean isRunning() {
        return false;
    }

    public void setCenter(int centerX, int centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    /**
     * Takes the largest of the four corner distances, so a circle of that radius reaches every
     * point of the bounds; with bounds (0,0,300,400) and the center at (0,0), the bottom-right
     * corner gives 500.
     */
    private float maxCornerDistance() {
        Rect bound = getBounds();
        float topLeft = distance(centerX, centerY, bound.left, bound.top);
        float topRight = distance(centerX, centerY, bound.right, bound.top);
        float bottomLeft = distance(centerX, centerY, bound.left, bound.bottom);
        float bottomRight = distance(centerX, centerY, bound.right, bound.bottom);
        return Math.max(Math.max(Math.max(topLeft, topRight), bottomLeft), bottomRight);
    }
}
