package net.brivilin.launcher.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One grid cell: the preview image with its progress and error views stacked on it. The adapter
 * looks the children up by id (icon, progress, error).
 */
public class WallpaperGridItemView extends FrameLayout {

    /**
     * Has no fields or setup of its own. The generated subclass inflates the children, so cells
     * should be made through it.
     */
    public WallpaperGridItemView(Context context) {
        super(context);
    }

    public WallpaperGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallpaperGridItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
