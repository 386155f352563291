/*
 * Gives the developer preference activity its content view, following the AndroidAnnotations
 * notifier pattern. Its own notifier is current only during super.onCreate, and then the previous
 * one is restored. After that, R.layout.developer_preference_activity is set. Because init_
 * registers nothing, each setContentView notifies a notifier with no listener from this class.
 */
package net.brivilin.launcher.preference;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import net.brivilin.launcher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Shows R.layout.developer_preference_activity. Each setContentView overload passes this activity
 * to onViewChangedNotifier_ after the view is set.
 */
public final class DeveloperPreferenceActivity_ extends DeveloperPreferenceActivity implements HasViews {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the previously current notifier, which is put back once
        // super.onCreate has returned.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.developer_preference_activity);
    }

    /**
     * Empty: this activity binds no views or preferences.
     */
    private void init_(Bundle savedInstanceState) {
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
    public static DeveloperPreferenceIntentBuilder builder(Context context) {
        return new DeveloperPreferenceIntentBuilder(context);
    }
}
