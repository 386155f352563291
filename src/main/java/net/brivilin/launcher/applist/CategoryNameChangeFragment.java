/*
 * Fragment holding the text field used to rename a category. showEditor stores a name and toggles
 * the soft keyboard; the next onStart installs the editor-action listener and puts that name in
 * the field. Confirming, by the keyboard action or by confirmName, publishes a CategoryRenamer
 * with the current text and then a DrawerRefresher. Dismissing publishes only the refresher, and
 * onStop hides the keyboard.
 */
package net.brivilin.launcher.applist;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import net.brivilin.launcher.ZenApplication_;

public class CategoryNameChangeFragment extends Fragment {
	protected EditText editText;
	/**
	 * Fetched once from the application instance when the fragment is constructed, so the
	 * application must exist by then.
	 */
	protected InputMethodManager inputMethod = (InputMethodManager) ZenApplication_
			.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
	private String pendingName;

	@Override
	public void onStart() {
		super.onStart();
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Any editor action renames, not only done; returning true consumes it.
				new CategoryRenamer(getName()).publish();
				new DrawerRefresher().publish();
				return true;
			}
		});
		// Applies the name passed to showEditor on the first start only, so a later start keeps the
		// typed text; requires editText to be bound before onStart.
		if (pendingName != null) {
			setName(pendingName);
			pendingName = null;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		inputMethod.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public void dismissEditor() {
		new DrawerRefresher().publish();
	}

	public void confirmName() {
		new CategoryRenamer(getName()).publish();
		new DrawerRefresher().publish();
	}

	public void showEditor(CharSequence name) {
		// The cast requires a String or null; any other CharSequence throws ClassCastException.
		this.pendingName = (String) name;
		inputMethod.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public String getName() {
		return String.valueOf(editText.getText());
	}

	public void setName(String name) {
		this.editText.setText(name);
		this.editText.requestFocus();
		// Puts the cursor at the end of the text, so typing appends to the name.
		this.editText.setSelection(editText.length());
	}

}
