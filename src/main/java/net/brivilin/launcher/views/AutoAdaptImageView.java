package net.brivilin.launcher.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AutoAdaptImageView extends ImageView {
    public AutoAdaptImageView(Context context) {
        super(context);
    }

    public AutoAdaptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoAdaptImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public AutoAdaptImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the width from the spec and scales height by the drawable's aspect ratio.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        Drawable d = getDrawable();
        // Without a drawable, or with one of no intrinsic size (such as a color, which reports
        // -1), there is no ratio to keep, so the view measures as a plain ImageView.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int dW = d.getIntrinsicWidth();
        int dH = d.getIntrinsicHeight();

        // E.g. width 300 with a 200x100 drawable gives height 150.
        height = width*dH/dW;

        setMeasuredDimension(width, height);
    }
}
