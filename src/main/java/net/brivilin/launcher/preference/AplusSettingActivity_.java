package net.brivilin.launcher.preference;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.brivilin.launcher.R;

/**
 * Sets R.layout.aplus_setting in onCreate. Every setContentView overload then calls a(...), which
 * binds the views and listeners.
 */
public final class AplusSettingActivity_ extends AplusSettingActivity implements org.a.a.c.a_2, org.a.a.c.b_2 {
    private final org.a.a.c.c annotationHelper = new org.a.a.c.c();

    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is handed back to the same static call after super.onCreate.
        // init_ and super.onCreate must stay between the pair.
        org.a.a.c.c previousNotifier = org.a.a.c.c.a(this.annotationHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.a.a.c.c.a(previousNotifier);
        // Runs after super.onCreate. The overridden setContentView then binds views and calls
        // refreshSwitchStates.
        setContentView(R.layout.aplus_setting);
    }

    private void init_(Bundle savedInstanceState) {
        org.a.a.c.c.a((org.a.a.c.b_2) this);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.annotationHelper.a((org.a.a.c.a_2) this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.annotationHelper.a((org.a.a.c.a_2) this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.annotationHelper.a((org.a.a.c.a_2) this);
    }

    public static AplusSettingIntentBuilder builder(Context context) {
        return new AplusSettingIntentBuilder(context);
    }

    /**
     * Views missing from the layout are skipped by the null checks and get no listener.
     */
    public void a(org.a.a.c.a_2 hasViews) {
        this.easySwipeSetting = hasViews.findViewById(R.id.easy_swipe_setting);
        this.defaultLauncherDivider = hasViews.findViewById(R.id.default_launcher_divider);
        this.easySwipeDivider = hasViews.findViewById(R.id.easy_swipe_setting_divider);
        this.iconSwitch = (AplusSwitch) hasViews.findViewById(R.id.uni_icon_switch);
        this.setDefaultLauncher = (LinearLayout) hasViews.findViewById(R.id.set_default_launcher);
        this.easySwipeText = (TextView) hasViews.findViewById(R.id.easy_swipe_text);
        this.unifyIconText = (TextView) hasViews.findViewById(R.id.unify_icon_text);
        // easySwipeSetting and setDefaultLauncher reuse the fields just found. The other clickable
        // rows are looked up again by id.
        View view = this.easySwipeSetting;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AplusSettingActivity_.this.showEasySwipeDialog();
                }
            });
        }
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
        // Runs last, once every field is set, because refreshSwitchStates dereferences iconSwitch
        // and the text views. It runs again on each setContentView call.
        refreshSwitchStates();
    }
}
