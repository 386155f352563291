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
        // Requires a drawable set before measuring.
        Drawable d = getDrawable();

        int dW = d.getIntrinsicWidth();
        int dH = d.getIntrinsicHeight();

        // E.g. width 300 with a 200x100 drawable gives height 150; a zero intrinsic width divides
        // by zero, and drawables without intrinsic size report -1.
        height = width*dH/dW;

        setMeasuredDimension(width, height);
    }
}
