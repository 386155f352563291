/*
 * Prepares the developer preference fragment. It creates devPrefs before the parent's onCreate
 * dereferences it, and it keeps the fragment's root view so findViewById can search it. Once the
 * view exists, onViewCreated passes the fragment to its own notifier. Its notifier is current only
 * while super.onCreate runs, and then the previous one is restored.
 */
package net.brivilin.launcher.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.brivilin.launcher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeveloperPreferenceFragment_ extends DeveloperPreferenceFragment implements HasViews {
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must come before super.onCreate, which reads devPrefs.
        initPreferences_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Gives null before onCreateView and after onDestroyView, while no content view is held.
     */
    public View findViewById(int id) {
        if (this.contentView_ == null) {
            return null;
        }
        return this.contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If PreferenceFragment returns no view, R.layout.fragment_config is inflated unattached
        // in its place.
        if (this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.fragment_config, container, false);
        }
        return this.contentView_;
    }

    public void onDestroyView() {
        // Cleared before super, so lookups after the view is torn down give null.
        this.contentView_ = null;
        super.onDestroyView();
    }

    private void initPreferences_(Bundle savedInstanceState) {
        this.devPrefs = new AppPreferences(getActivity());
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }
}
