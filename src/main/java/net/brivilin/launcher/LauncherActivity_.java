/*
 * Wires the layout's views into LauncherActivity: the drag controller is built before the base
 * onCreate, and each setContentView form reports the new content so that onViewChanged fills the
 * view fields and calls setupViews.
 */
package net.brivilin.launcher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import net.brivilin.launcher.desktop.DesktopDragController;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LauncherActivity_ extends LauncherActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier stays current only through init_ and the base onCreate, so
        // listeners registered then are told of its content; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the base onCreate, so setupViews runs once the widget host and
        // desktop controller exist.
        setContentView(R.layout.launcher_activity);
    }

    /**
     * The drag controller is made while this activity's notifier is current, so its view lookup
     * runs when the content is set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        desktop = DesktopDragController.create(this);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        desktopContainer = hasViews.findViewById(R.id.desktop_fragment_container);
        searchBar = hasViews.findViewById(R.id.search_bar);
        // Runs after every setContentView, so the fields and the desktop are set up again whenever
        // the content is replaced.
        setupViews(hasViews.findViewById(R.id.app_rotator));
    }
}
