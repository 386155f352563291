package net.brivilin.launcher.wallpaper;

import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Builds intents that launch the generated home activity subclass.
 */
public class WallpaperHomeIntentBuilder
    extends ActivityIntentBuilder<WallpaperHomeIntentBuilder>
{

    public WallpaperHomeIntentBuilder(Context context)
    {
        super(context, WallpaperHomeActivity_.class);
    }
}
