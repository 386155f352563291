/*
 * Binds the desktop fragment's views. onCreate registers this as the view-change listener on the
 * fragment's own notifier, and onCreateView supplies the layout. onViewCreated then fires the
 * notifier, so onViewChanged looks up the pager, indicator, dock and edge views and only after
 * that calls setupPager.
 */
package net.brivilin.launcher.desktop;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.brivilin.launcher.R;
import net.brivilin.shared.pageindicator.DotPageIndicator;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DesktopFragment_ extends DesktopFragment implements HasViews, OnViewChangedListener {
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around super.onCreate and the previous one is restored.
        // This way the registration goes to this fragment's notifier and not to another one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view exists or after onDestroyView.
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The desktop_fragment layout is inflated only when the superclass supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.desktop_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass tears down, so lookups after this return null.
        contentView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DesktopFragmentBuilder builder() {
        return new DesktopFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = (ViewPager) hasViews.findViewById(R.id.desktop_pager);
        pageIndicator = (DotPageIndicator) hasViews.findViewById(R.id.page_indicator);
        dockContainer = (ViewGroup) hasViews.findViewById(R.id.dock);
        leftEdge = (EdgeView) hasViews.findViewById(R.id.left_edge);
        rightEdge = (EdgeView) hasViews.findViewById(R.id.right_edge);
        setupPager();
    }
}
