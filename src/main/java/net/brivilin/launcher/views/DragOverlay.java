/*
 * Moves a tile's bitmap from the label rectangle to the icon rectangle. animate runs a 200 ms
 * ValueAnimator that sets current to a point between the two rectangles and invalidates the host
 * on each frame. The host's drawing code has to call draw, or the picture never shows.
 */
package net.brivilin.launcher.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * Draws the picture of a tile on its host while it moves from where the tile was into the
 * host's icon slot.
 */
public class DragOverlay {
    private final View host;
    private final Bitmap icon;
    private final Rect from;
    private final Rect to;
    private final Rect current = new Rect();

    public DragOverlay(View host, Bitmap icon, Rect labelRect, Rect iconRect) {
        this.host = host;
        this.icon = icon;
        // Copies the rectangles, so later changes to the caller's rectangles do not move the
        // animation.
        this.from = new Rect(labelRect);
        this.to = new Rect(iconRect);
        current.set(from);
    }

    public void animate(Animator.AnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                // Each edge moves on its own; for example, left going from 0 to 100 gives 50 at f
                // = 0.5, and the int casts truncate toward zero.
                current.set((int) (from.left + (to.left - from.left) * f), (int) (from.top + (to.top - from.top) * f),
                        (int) (from.right + (to.right - from.right) * f), (int) (from.bottom + (to.bottom - from.bottom) * f));
                host.invalidate();
            }
        });
        animator.addListener(listener);
        animator.start();
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(icon, null, current, null);
    }
}
