/*
 * Extends WelcomeActivity with view binding and background work. onCreate makes its own notifier
 * current while initialize creates the preferences and context holder and registers this activity
 * as a listener, then restores the previous notifier. Setting the layout afterwards fires
 * notifyViewChanged, which runs onViewChanged to look up every view, attach the enjoy button's
 * click handler and start the animations. prepare is moved off the calling thread.
 */
package net.brivilin.launcher.welcome;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.brivilin.launcher.R;
import net.brivilin.launcher.preference.AppPreferences;
import net.brivilin.launcher.util.ui.AppContextHolder;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WelcomeActivity_ extends WelcomeActivity implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registration inside initialize goes to whichever notifier is current, so
        // the swap must come first and the restore must follow super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the restore, and the override below notifies onViewChangedNotifier_, which
        // binds the views.
        setContentView(R.layout.welcome_activity);
    }

    private void initialize(Bundle savedInstanceState) {
        appPreferences = new AppPreferences(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        contextHolder = AppContextHolder.getInstance(this);
        setupLayout();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so views are rebound whichever form is used.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDKs older than ECLAIR, a first back press (repeat count 0) is routed to
        // onBackPressed by hand; super still handles the key in every case.
        if(SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR && 
            keyCode == KeyEvent.KEYCODE_BACK && 
            event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        cloudRightView = (ImageView)finder.findViewById(R.id.welcome_sky_cloud_right);
        cloudLeftView = (ImageView)finder.findViewById(R.id.welcome_sky_cloud_left);
        appNameView = (TextView)finder.findViewById(R.id.welcome_app_name);
        mountainLeftView = (ImageView)finder.findViewById(R.id.welcome_mountain_left);
        sloganView = (TextView)finder.findViewById(R.id.welcome_slogan);
        moonView = (ImageView)finder.findViewById(R.id.welcome_moon);
        mountainRightView = (ImageView)finder.findViewById(R.id.welcome_mountain_right);
        logoView = (ImageView)finder.findViewById(R.id.welcome_logo);
        rootLayout = (RelativeLayout)finder.findViewById(R.id.root);
        mountainCloudRightView = (ImageView)finder.findViewById(R.id.welcome_mountain_cloud_right);
        mountainCloudLeftView = (ImageView)finder.findViewById(R.id.welcome_mountain_cloud_left);
        enjoyButton = (Button)finder.findViewById(R.id.welcome_enjoy_button);
        bottomView = (ImageView)finder.findViewById(R.id.welcome_bottom);
        // findViewById returns null when the layout lacks that id, so the listener is only set if
        // the button exists.
        if(enjoyButton != null) {
            enjoyButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openHome();
                }

            });
        }
        // Called last so the animations run after every field above has been assigned.
        startAnimations();
    }

    @Override
    public void prepare() {
        // The parent's prepare() runs as a queued BackgroundExecutor task, not on the calling thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    WelcomeActivity_.super.prepare();
                } catch(Throwable e) {
                    // An error from the parent's prepare goes to the default uncaught-exception
                    // handler instead of ending inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }
}
