/*
 * Adds view binding to AppListFragment. onCreate creates the preferences and registers for view
 * callbacks. onCreateView inflates the app_list_fragement layout, and onViewCreated then fires
 * onViewChanged, which looks up the cell layout, separator and scroll view before calling
 * setupList. The order matters because setupList uses all three views. findViewById searches only
 * this fragment's content view, so it yields null before the view exists and after onDestroyView.
 */
package net.brivilin.launcher.applist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.brivilin.launcher.R;
import net.brivilin.launcher.preference.AppPreferences;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppListFragment_ extends AppListFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AppListFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so this fragment's notifier is
        // swapped in for the call and the previous one is restored afterwards. Otherwise the
        // registration would land on another notifier.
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
        // A view from the superclass takes priority; the layout is inflated only when the
        // superclass returns none.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.app_list_fragement, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference makes findViewById return null until a new view is created.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
    	preferences = new AppPreferences(getActivity());
    	OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bindings run only once the view exists, because onViewChanged queries it through
        // findViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AppListFragmentBuilder builder() {
        return new AppListFragmentBuilder();
    }

	@Override
	public void onViewChanged(HasViews hasViews) {
		cellLayout = (FolderCellLayout) hasViews.findViewById(R.id.app_list);
		separator = hasViews.findViewById(R.id.separator_line);
		scrollView = (AppListScrollView) hasViews
				.findViewById(R.id.cell_layout_container);
		// Called only after all three views are assigned, since setupList dereferences each of
		// them.
		setupList();
	}
}
