package net.brivilin.launcher.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;

import net.brivilin.launcher.R;

public final class WallpaperHomeActivity_
    extends WallpaperHomeActivity
    implements org.a.a.c.a_2, org.a.a.c.b_2
{

    private final org.a.a.c.c helper = new org.a.a.c.c();

    public WallpaperHomeActivity_()
    {
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Installs this activity's helper as the current notifier for the duration of
        // super.onCreate, then restores the previous one so nesting is undone in reverse order.
        org.a.a.c.c previousNotifier = org.a.a.c.c.a(helper);
        registerListeners(bundle);
        super.onCreate(bundle);
        org.a.a.c.c.a(previousNotifier);
        // Inflating the layout here triggers a(...) through the setContentView override, so views
        // are bound only after super.onCreate has run.
        setContentView(R.layout.wallpaper_home);
    }

    private void registerListeners(Bundle bundle)
    {
        org.a.a.c.c.a((org.a.a.c.b_2) this);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        // Every setContentView variant ends by notifying the helper, which calls back into a(...)
        // to bind views.
        helper.a((org.a.a.c.a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        helper.a((org.a.a.c.a_2) this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        helper.a((org.a.a.c.a_2) this);
    }

    public static WallpaperHomeIntentBuilder intentBuilder(Context context)
    {
        return new WallpaperHomeIntentBuilder(context);
    }

    /**
     * Binds views by id and starts the first load, so loadWallpapers must not run before the grid
     * and error layout are assigned.
     */
    @Override
    public void a(org.a.a.c.a_2 hasViews)
    {
        loadingMore = hasViews.findViewById(R.id.loading_more);
        gridView = (AsymmetricGridView)hasViews.findViewById(R.id.wallpaper_grid_view);
        errorLayout = (ErrorAndProgressView_)hasViews.findViewById(R.id.error_and_progress_layout);
        loadWallpapers();
    }
}
