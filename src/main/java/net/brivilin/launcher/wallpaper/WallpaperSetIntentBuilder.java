package net.brivilin.launcher.wallpaper;

import android.content.Context;

/**
 * Builds intents that launch the generated set activity subclass.
 */
public class WallpaperSetIntentBuilder
    extends org.a.a.a.a_2<WallpaperSetIntentBuilder>
{
    public WallpaperSetIntentBuilder(Context context)
    {
        super(context, WallpaperSetActivity_.class);
    }
}
