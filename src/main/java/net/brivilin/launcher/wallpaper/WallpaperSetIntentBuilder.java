package net.brivilin.launcher.wallpaper;

import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Builds intents that launch the generated set activity subclass.
 */
public class WallpaperSetIntentBuilder
    extends ActivityIntentBuilder<WallpaperSetIntentBuilder>
{
    public WallpaperSetIntentBuilder(Context context)
    {
        super(context, WallpaperSetActivity_.class);
    }
}
