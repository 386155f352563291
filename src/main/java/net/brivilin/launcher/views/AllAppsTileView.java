/*
 * Icon tile view for the all-apps entry that adds nothing to IconTileView; its four constructors
 * only pass their arguments to the matching super constructors, the last of them being the API 21
 * form.
 */
package net.brivilin.launcher.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

public class AllAppsTileView extends IconTileView {
    public AllAppsTileView(Context context) {
        super(context);
    }

    public AllAppsTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllAppsTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public AllAppsTileView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
