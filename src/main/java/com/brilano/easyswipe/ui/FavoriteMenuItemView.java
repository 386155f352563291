/*
 * Fan entry showing one app's name and icon, inflated from item_fan_favorite and attached to this
 * layout. Tapping it hides the floating main view and launches the app. bind can be called again
 * to point the view at another PackageItem.
 */
package com.brilano.easyswipe.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilano.easyswipe.LayoutIds;
import com.brilano.easyswipe.ViewIds;
import com.brilano.easyswipe.floatwindow.FloatWindowManager;
import com.brilano.easyswipe.database.PackageItem;

public class FavoriteMenuItemView extends RelativeLayout {

    public TextView title;
    public ImageView icon;
    private PackageItem item;
    Context context;
    private LayoutInflater inflater;

    public FavoriteMenuItemView(Context context, final PackageItem item) {
        super(context);
        this.context = context;

        inflater = LayoutInflater.from(context);
        initViews(item);
    }

    private void initViews(PackageItem item) {

        inflater.inflate(LayoutIds.item_fan_favorite, this);

        title = (TextView) findViewById(ViewIds.item_title);
        icon = (ImageView) findViewById(ViewIds.item_image);
        bind(item);
    }

    public void bind(final PackageItem item) {

        // Skipping an equal item avoids reloading the icon bitmap and replacing the listener. The
        // first call always binds because this.item starts null.
        if (this.item == null || !this.item.equals(item)) {
            this.item = item;
            title.setText(item.appName);
            icon.setImageBitmap(item.loadIcon(context));

            // The listener captures the item passed to this bind, so it is rebuilt whenever the
            // bound item changes.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The floating view is hidden before the launch is attempted, so it closes
                    // even when the launch fails.
                    FloatWindowManager.hideMainView();

                    PackageManager manager = context.getPackageManager();
                    try {
                        Intent intent = manager.getLaunchIntentForPackage(item.packageName);

                        // NEW_TASK is required to start an activity from a non-Activity context.
                        // RESET_TASK_IF_NEEDED lets an existing task of the app be reset when it
                        // is brought forward.
                        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
