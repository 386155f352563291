/*
 * Extends DockFragment with the view plumbing: it supplies the screen_fragment layout when the
 * parent creates no view, then finds the dock's DesktopCellLayout and binds it. onCreate registers
 * this fragment with its own notifier, onViewCreated fires that notifier, and onViewChanged then
 * sets cellLayout and calls bindLayout. contentView_ holds the root only between onCreateView and
 * onDestroyView, so findViewById answers null outside that span.
 */
package net.brivilin.launcher.dock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.brivilin.launcher.R;
import net.brivilin.launcher.desktop.DesktopCellLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DockFragment_ extends DockFragment implements HasViews, OnViewChangedListener {
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is installed at the time, so this fragment's
        // notifier is put in first and the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The shared screen_fragment layout is used only when the parent class inflates nothing
        // itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.screen_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // cellLayout is set before bindLayout is called; the cast throws ClassCastException if
        // cell_layout is not a DesktopCellLayout.
        cellLayout = (DesktopCellLayout) hasViews.findViewById(R.id.cell_layout);
        bindLayout();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DockFragment> {
        @Override
        public DockFragment build() {
            // The arguments gathered on the builder become the new fragment's arguments.
            DockFragment_ fragment = new DockFragment_();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
