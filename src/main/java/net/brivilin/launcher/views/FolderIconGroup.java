package net.brivilin.launcher.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * Group whose click plays the tile click animation before notifying the listener.
 */
public class FolderIconGroup extends RelativeLayout {
    public FolderIconGroup(Context context) {
        super(context);
    }

    public FolderIconGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderIconGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public FolderIconGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Wraps the listener instead of storing it, so every click waits for the animation. A null
     * listener clears the click as on any view.
     */
    @Override
    public void setOnClickListener(final OnClickListener l) {
        // the click is delivered once the click animation has finished
        super.setOnClickListener(l == null ? null : new OnClickListener() {
            @Override
            public void onClick(final View v) {
                UnitTileView.playClickAnimation(getContext(), FolderIconGroup.this, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Delivered at animation end, so a click arrives only after the animation
                        // finishes.
                        l.onClick(v);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });
    }
}
