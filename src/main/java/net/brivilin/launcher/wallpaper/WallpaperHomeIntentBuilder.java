package net.brivilin.launcher.wallpaper;

import android.content.Context;

/**
 * Builds intents that launch the generated home activity subclass.
 */
public class WallpaperHomeIntentBuilder
    extends org.a.a.a.a_2<WallpaperHomeIntentBuilder>
{

    public WallpaperHomeIntentBuilder(Context context)
    {
        super(context, WallpaperHomeActivity_.class);
    }
}
