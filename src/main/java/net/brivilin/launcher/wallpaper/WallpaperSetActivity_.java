/*
 * Wires WallpaperSetActivity to its layout. During creation it registers itself for view-change
 * notices and then inflates the layout. When setContentView reports the new views, it looks up
 * each widget, attaches the set-button click handlers and calls bindModel. This order means the
 * model is read and images start loading only after the view fields are filled.
 */
package net.brivilin.launcher.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

import net.brivilin.launcher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WallpaperSetActivity_
    extends WallpaperSetActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance. Each setContentView overload ends by notifying it, which dispatches
     * to the listeners registered while it was current.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WallpaperSetActivity_()
    {
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Same notifier swap as the home activity: onViewChangedNotifier_ is current only while super.onCreate
        // runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs while onViewChangedNotifier_ is current, so this activity registers with its own
        // notifier and not an outer one.
        registerListeners(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged(...) via the overriding setContentView, which binds views and then
        // the model.
        setContentView(R.layout.wallpaper_set);
    }

    private void registerListeners(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        // Because onViewChanged ends in bindModel, calling any setContentView overload again
        // rebinds the views and reloads the model.
        super.setContentView(layoutResID);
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

    /**
     * The builder's intent targets this subclass, so the view binding and bindModel run when the
     * screen starts.
     */
    public static WallpaperSetIntentBuilder intentBuilder(Context context)
    {
        return new WallpaperSetIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        loadingWheel = (ProgressWheel)hasViews.findViewById(R.id.loading);
        setWallpaperWithCopyrightButton = (Button)hasViews.findViewById(R.id.set_wallpaper_btn_with_copyright);
        authorText = (TextView)hasViews.findViewById(R.id.author_text);
        withoutCcLayout = hasViews.findViewById(R.id.without_cc_layout);
        setWallpaperWithoutCopyrightButton = (Button)hasViews.findViewById(R.id.set_wallpaper_btn_without_copyright);
        ccLayout = hasViews.findViewById(R.id.cc_layout);
        netErrorView = (ViewGroup)hasViews.findViewById(R.id.net_error_view);
        nameText = (TextView)hasViews.findViewById(R.id.name_text);
        previewImage = (ImageView)hasViews.findViewById(R.id.wallpaper_image);
        overlayLayer = hasViews.findViewById(R.id.half_alpha_layer);
        loadingText = (TextView)hasViews.findViewById(R.id.loading_text);
        // Both buttons start the same task; only the one chosen by bindModel sits in a visible
        // layout.
        if(setWallpaperWithoutCopyrightButton != null)
            setWallpaperWithoutCopyrightButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    startSetWallpaperTask();
                }

            });
        if(setWallpaperWithCopyrightButton != null)
            setWallpaperWithCopyrightButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    startSetWallpaperTask();
                }

            });
        // Called last so that every field above, including both buttons bindModel chooses between,
        // is already set.
        bindModel();
    }
}
