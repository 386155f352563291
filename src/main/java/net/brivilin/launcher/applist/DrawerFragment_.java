/*
 * Adds view binding to DrawerFragment. onCreate registers for view callbacks with this fragment's
 * own notifier. onCreateView inflates the app_category_fragment layout unless the superclass
 * returned a view, and onViewCreated triggers onViewChanged. That method assigns the indicator,
 * pager and drawer content container before calling setupPager, which uses all three. findViewById
 * searches only the current content view and returns null after onDestroyView.
 */
package net.brivilin.launcher.applist;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.brivilin.launcher.R;
import net.brivilin.shared.pageindicator.IconTabPageIndicator;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DrawerFragment_ extends DrawerFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DrawerFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ so the registration lands on this fragment's
        // notifier, and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return (contentView_ == null)?null:contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.app_category_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared so that lookups return null rather than reaching a destroyed view.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DrawerFragmentBuilder builder() {
        return new DrawerFragmentBuilder();
    }

	@Override
	public void onViewChanged(HasViews hasViews) {
		indicator = (IconTabPageIndicator) hasViews.findViewById(R.id.category_indicator);
		pager = (ViewPager) hasViews.findViewById(R.id.category_pager);
		container = (ViewGroup) hasViews.findViewById(R.id.drawer_content);
		// Runs for every new view, so the pager adapter is replaced each time.
		setupPager();
	}
}
