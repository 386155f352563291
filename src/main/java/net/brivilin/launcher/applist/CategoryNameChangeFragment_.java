/*
 * Adds view binding to CategoryNameChangeFragment. onCreate registers for view callbacks with this
 * fragment's own notifier. onCreateView inflates the category_name_change_fragment layout unless
 * the superclass supplied a view, and onViewCreated fires onViewChanged, which assigns editText
 * and attaches the click handlers. Because onViewCreated comes before onStart, editText is set by
 * the time onStart writes the pending name. findViewById looks only inside this content view and
 * returns null once it is destroyed.
 */
package net.brivilin.launcher.applist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import net.brivilin.launcher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryNameChangeFragment_ extends CategoryNameChangeFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CategoryNameChangeFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in init_ lands on it, then
        // restores the previous notifier.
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
            contentView_ = inflater.inflate(R.layout.category_name_change_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference makes later lookups return null until the view is inflated again.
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

    public static CategoryNameChangeFragmentBuilder builder() {
        return new CategoryNameChangeFragmentBuilder();
    }

	@Override
	public void onViewChanged(HasViews hasViews) {
		editText = (EditText) hasViews.findViewById(R.id.category_name_editor);
		// A click on the surrounding container closes the editor without renaming. Each listener
		// is attached only if the layout contains that view.
		View view = hasViews.findViewById(R.id.changeNameContainer);
		if (view != null)
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissEditor();
				}
			});
		// edit_done confirms with the field's current text.
		view = hasViews.findViewById(R.id.edit_done);
		if (view != null)
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					confirmName();
				}
			});
	}
}
