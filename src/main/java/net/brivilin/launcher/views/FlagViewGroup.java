/*
 * Relative layout that, after its normal layout pass, moves the child with id flag so that its
 * centre sits on the top-right corner of the tile_icon child.
 */
package net.brivilin.launcher.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import net.brivilin.launcher.R;

public class FlagViewGroup extends RelativeLayout {
    public FlagViewGroup(Context context) {
        super(context);
    }

    public FlagViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlagViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public FlagViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Both children must be in the layout, or findViewById returns null and reading their
        // sizes throws.
        View flag = findViewById(R.id.flag);
        View icon = findViewById(R.id.tile_icon);
        int flag_w = flag.getWidth();
        int flag_h = flag.getHeight();
        // Uses the flag's size from the layout just done; e.g. a 20x20 flag on an icon with right
        // 100 and top 10 is placed from 90,0 to 110,20.
        int flag_l = icon.getRight() - flag_w/2;
        int flag_t = icon.getTop() - flag_h/2;
        flag.layout(flag_l, flag_t, flag_l + flag_w, flag_t + flag_h);
    }
}
