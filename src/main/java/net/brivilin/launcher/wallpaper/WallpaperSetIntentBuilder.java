/*
 * Builds intents that open the wallpaper detail screen through WallpaperSetActivity_.
 * startForResult uses startActivityForResult only from an Activity context with a request code
 * other than -1; otherwise it starts plainly with the same options.
 */
package net.brivilin.launcher.wallpaper;

import android.app.Activity;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class WallpaperSetIntentBuilder
    extends ActivityIntentBuilder<WallpaperSetIntentBuilder>
{
    public WallpaperSetIntentBuilder(Context context)
    {
        super(context, WallpaperSetActivity_.class);
    }

    @Override
    public void startForResult(int requestCode)
    {
        if (context instanceof Activity && requestCode != -1) {
            ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
        } else {
            context.startActivity(intent, lastOptions);
        }
    }
}
