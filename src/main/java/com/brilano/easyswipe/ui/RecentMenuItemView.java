/*
 * Fan entry showing one recent app's name and icon, inflated from item_fan_recent into this
 * layout. Tapping it hides the floating main view and launches the app. bind may be called again
 * to show a different PackageItem.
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

public class RecentMenuItemView extends RelativeLayout {

    public TextView title;
    public ImageView icon;
    private PackageItem item;
    Context context ;
    private LayoutInflater inflater;

    public RecentMenuItemView(Context context, final PackageItem item) {
        super(context);
        this.context = context;

        inflater = LayoutInflater.from(context);
        initViews(item);
    }

    private void initViews(PackageItem item) {

        inflater.inflate(LayoutIds.item_fan_recent, this);

        title = (TextView) findViewById(ViewIds.item_title);
        icon = (ImageView) findViewById(ViewIds.item_image);
        bind(item);
    }

    public void bind(final PackageItem item) {

        // An equal item is skipped so the icon is not reloaded and the listener is not replaced.
        // The first call always binds because this.item starts null.
        if(this.item == null || !this.item.equals(item))
        {
            this.item = item;
            title.setText(item.appName);
            icon.setImageBitmap(item.loadIcon(context));

            // The listener closes over the item from this bind call, so it is recreated each time
            // the bound item changes.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hiding happens before the launch attempt, so the floating view closes even
                    // if starting the app fails.
                    FloatWindowManager.hideMainView();

                    PackageManager manager = context.getPackageManager();
                    try{
                        Intent intent = manager.getLaunchIntentForPackage(item.packageName);

                        // NEW_TASK is required when starting an activity from a non-Activity
                        // context. RESET_TASK_IF_NEEDED allows the app's existing task to be reset
                        // as it comes forward.
                        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
