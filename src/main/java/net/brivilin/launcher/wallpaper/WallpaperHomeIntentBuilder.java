/*
 * Builds intents that open the wallpaper home screen through WallpaperHomeActivity_.
 * startForResult asks for a result only from an Activity context with a request code other than
 * -1; otherwise it starts the screen plainly with the same options.
 */
package net.brivilin.launcher.wallpaper;

import android.app.Activity;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class WallpaperHomeIntentBuilder
    extends ActivityIntentBuilder<WallpaperHomeIntentBuilder>
{

    public WallpaperHomeIntentBuilder(Context context)
    {
        super(context, WallpaperHomeActivity_.class);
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
