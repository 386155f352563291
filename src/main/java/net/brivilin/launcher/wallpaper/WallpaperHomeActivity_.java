package net.brivilin.launcher.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;

import net.brivilin.launcher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WallpaperHomeActivity_
    extends WallpaperHomeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WallpaperHomeActivity_()
    {
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Installs this activity's onViewChangedNotifier_ as the current notifier for the duration of
        // super.onCreate, then restores the previous one so nesting is undone in reverse order.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListeners(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout here triggers onViewChanged(...) through the setContentView override,
        // so views are bound only after super.onCreate has run.
        setContentView(R.layout.wallpaper_home);
    }

    private void registerListeners(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Every setContentView variant ends by notifying the onViewChangedNotifier_, which calls back into
        // onViewChanged(...) to bind views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id)
    {
        return super.findViewById(id);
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
    public void onViewChanged(HasViews hasViews)
    {
        loadingMore = hasViews.findViewById(R.id.loading_more);
        gridView = (AsymmetricGridView)hasViews.findViewById(R.id.wallpaper_grid_view);
        errorLayout = (ErrorAndProgressView_)hasViews.findViewById(R.id.error_and_progress_layout);
        loadWallpapers();
    }
}
