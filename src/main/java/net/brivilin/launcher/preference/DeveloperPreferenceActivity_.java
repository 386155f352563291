package net.brivilin.launcher.preference;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import net.brivilin.launcher.R;

/**
 * Shows R.layout.developer_preference_activity. Each setContentView overload passes this activity
 * to viewHelper after the view is set.
 */
public final class DeveloperPreferenceActivity_ extends DeveloperPreferenceActivity implements org.a.a.c.a_2 {
    private final org.a.a.c.c viewHelper = new org.a.a.c.c();

    public void onCreate(Bundle savedInstanceState) {
        // The value returned here goes back to the same static call after super.onCreate. init_ is
        // empty but stays between the pair.
        org.a.a.c.c previousNotifier = org.a.a.c.c.a(this.viewHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.a.a.c.c.a(previousNotifier);
        setContentView(R.layout.developer_preference_activity);
    }

    private void init_(Bundle savedInstanceState) {
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewHelper.a(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewHelper.a(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.a(this);
    }

    public static DeveloperPreferenceIntentBuilder builder(Context context) {
        return new DeveloperPreferenceIntentBuilder(context);
    }
}
