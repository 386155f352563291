/*
 * Binds the settings activity to its layout through the AndroidAnnotations view-notifier API.
 * During onCreate its own notifier is made current so init_ can register this activity as a
 * listener, and then the previous notifier is restored. Each later setContentView call makes that
 * notifier call onViewChanged. onViewChanged looks up the views, attaches click handlers that call
 * the parent's action methods, and ends with refreshSwitchStates.
 */
package net.brivilin.launcher.preference;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.brivilin.launcher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Sets R.layout.aplus_setting in onCreate. Every setContentView overload then calls
 * onViewChanged(...), which binds the views and listeners.
 */
public final class AplusSettingActivity_ extends AplusSettingActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current. It is put back after
        // super.onCreate, so the static current notifier does not stay pointed at this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run while this notifier is current, because registerOnViewChangedListener
        // adds to whichever notifier is current.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the restore. It notifies the instance field
        // onViewChangedNotifier_, which still holds the listener registered in init_.
        setContentView(R.layout.aplus_setting);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public View findViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * Returns an intent builder for starting this activity from the given context.
     */
    public static AplusSettingIntentBuilder builder(Context context) {
        return new AplusSettingIntentBuilder(context);
    }

    /**
     * Views are stored before any listener is attached and before refreshSwitchStates, which reads
     * the switch, the text views and the rows it may hide.
     */
    public void onViewChanged(HasViews hasViews) {
        this.easySwipeSetting = hasViews.findViewById(R.id.easy_swipe_setting);
        this.defaultLauncherDivider = hasViews.findViewById(R.id.default_launcher_divider);
        this.easySwipeDivider = hasViews.findViewById(R.id.easy_swipe_setting_divider);
        this.iconSwitch = (AplusSwitch) hasViews.findViewById(R.id.uni_icon_switch);
        this.setDefaultLauncher = (LinearLayout) hasViews.findViewById(R.id.set_default_launcher);
        this.easySwipeText = (TextView) hasViews.findViewById(R.id.easy_swipe_text);
        this.unifyIconText = (TextView) hasViews.findViewById(R.id.unify_icon_text);
        View view = this.easySwipeSetting;
        // A lookup gives null when the layout lacks that id, and a null view gets no click
        // listener.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AplusSettingActivity_.this.showEasySwipeDialog();
                }
            });
        }
        // The system settings, rate and icon style rows are looked up only to attach click
        // handlers; no field keeps them.
        view = hasViews.findViewById(R.id.system_settings);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AplusSettingActivity_.this.openSystemSettings();
                }
            });
        }
        view = hasViews.findViewById(R.id.rate);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AplusSettingActivity_.this.showRatingGuide();
                }
            });
        }
        view = this.setDefaultLauncher;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AplusSettingActivity_.this.setAsDefaultLauncher();
                }
            });
        }
        view = hasViews.findViewById(R.id.icon_uni_style_setting);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AplusSettingActivity_.this.toggleUnifyIcon();
                }
            });
        }
        // Runs after every setContentView, so the helpers are created again and the switch and
        // texts are reread each time the content is replaced.
        refreshSwitchStates();
    }
}
