package net.brivilin.launcher.wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import net.brivilin.launcher.R;

/**
 * Generated subclass that inflates wallpaper_grid_item into itself; it binds no fields, since the
 * adapter finds the children by id.
 */
public final class WallpaperGridItemView_
    extends WallpaperGridItemView
{

    /**
     * Stops the layout from being inflated twice when both build and the framework call
     * onFinishInflate.
     */
    private boolean inflated = false;

    public WallpaperGridItemView_(Context context) {
        super(context);
    }

    public WallpaperGridItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallpaperGridItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Code-built instances get no framework onFinishInflate, so it is called here to inflate the
     * cell's children.
     */
    public static WallpaperGridItemView build(Context context) {
        WallpaperGridItemView_ instance = new WallpaperGridItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // The children are added to this frame itself, which the adapter then searches by id.
            inflate(getContext(), R.layout.wallpaper_grid_item, this);
        }
        // The superclass hook runs on every call, inflated or not.
        super.onFinishInflate();
    }
}
