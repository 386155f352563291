package net.brivilin.launcher.wizard;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.internal.app.AlertActivity;
import com.android.internal.app.AlertController;

import java.util.List;

import net.brivilin.launcher.icons.AppRegistry;

/**
 * Dialog listing the installed home apps; with exactly one app it launches that app directly
 * instead of asking.
 */
public class ResolverActivity extends AlertActivity implements
		DialogInterface.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	// used to lookup resources on runtime
	ResourceLookup resourceLookup;

	// 'always use' checkbox
	CheckBox alwaysUseCheckBox;

	// the device PackageManager
	PackageManager packageManager;

	// lists the installed home launchers
	private ResolverAdapter adapter;

	// hint shown while the 'always use' checkbox is checked
	private TextView clearDefaultHintView;

	// default intent for looking up home activities (apps with a home launcher)
	private Intent getHomeIntent() {
		return AppRegistry.newHomeIntent();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initialize resource lookup
		resourceLookup = new ResourceLookup(this);

		// dialog title
		CharSequence title = resourceLookup.getString("whichApplication");

		// if the string is not available, fall back to a default title
		if (title == null) {
			title = "select a home app";
		}

		// pass all those info about the dialog to the method responsible for
		// drawing it on the screen
		showResolver(savedInstanceState, getHomeIntent(), title, null, null,
				true);
	}

	/**
	 * 
	 * @param savedInstanceState
	 *            saved activity state
	 * @param intent
	 *            Lookup for home apps by intent
	 * @param text
	 *            Title for resolver
	 * @param initialIntents
	 *            passed on to the adapter
	 * @param rList
	 *            passed on to the adapter
	 * @param rememberChoiceDefault
	 *            Flag for showing an 'always' like checkbox.
	 */
	protected void showResolver(Bundle savedInstanceState, Intent intent,
			CharSequence text, Intent[] initialIntents,
			List<ResolveInfo> rList, boolean rememberChoiceDefault) {

		// dismiss the dialog if the resources are not available
		if (!resourceLookup.isAvailable()) {
			// Returns right after finish() so that no later step runs without resources.
			super.onCreate(savedInstanceState);
			finish();
			return;
		}
		// pick the first dialog theme that can be found
		int theme = resourceLookup
				.getStyleId("Theme_DeviceDefault_Light_Dialog_Alert");
		// A style id of 0 or less means the name was not found, so the next theme name is tried.
		if (theme <= 0) {
			theme = resourceLookup.getStyleId("Theme.DeviceDefault.Dialog.Alert");
		}
		if (theme <= 0) {
			theme = resourceLookup.getStyleId("Theme.DeviceDefault.Light.Dialog.Alert");
		}

		// apply the new theme
		setTheme(theme);

		// Called only after setTheme, because the theme must be in place before AlertActivity
		// builds its window.
		super.onCreate(savedInstanceState);

		// get the device PackageManager
		packageManager = getPackageManager();

		// clear the intent's component
		intent.setComponent(null);

		// The fields set on mAlertParams below are only read when setupAlert() runs, so they must
		// all be set before that call.
		final AlertController.AlertParams ap = mAlertParams;

		// set the dialog title
		ap.mTitle = text;

		// if we have to show a 'remember my choice' checkbox
		if (rememberChoiceDefault) {

			// inflate the checkbox view
			ap.mView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
					.inflate(resourceLookup.getLayoutId("always_use_checkbox"), null);

			// retrieve the checkbox
			alwaysUseCheckBox = (CheckBox) ap.mView
					.findViewById(resourceLookup.getViewId("alwaysUse"));

			// localize the checkbox text
			alwaysUseCheckBox.setText(resourceLookup.getText("alwaysUse"));

			// show or hide the hint when the checkbox changes
			alwaysUseCheckBox.setOnCheckedChangeListener(this);

			// get a reference for the hint
			clearDefaultHintView = (TextView) ap.mView
					.findViewById(resourceLookup.getViewId("clearDefaultHint"));

			// hide the hint until someone checks 'remember my choice'
			clearDefaultHintView.setVisibility(View.GONE);
		}

		// create an adapter that lists the installed home launchers
		adapter = new ResolverAdapter(this, this, intent, initialIntents, rList);

		// determine the number of home launchers
		final int count = adapter.getCount();

		// A count of 0 falls through: the dialog still shows, with the title and checkbox but no
		// list.
		if (count > 1) {
			// we have more than one -> provide the adapter as our list input; a picked row
			// reaches onClick
			ap.mAdapter = adapter;
			ap.mOnClickListener = this;

		} else if (count == 1) {
			// we have only one -> start it instead of asking the user
			startActivity(adapter.getIntent(0));

			// skip the user interaction and finish off
			finish();
			// Skips setupAlert and positioning; no dialog is shown.
			return;
		}

		// ask android to build the dialog with the content prepared above
		setupAlert();

		// adjust the position of the dialog
		new WizardPosition(this, null, adapter.getDefaultIndex(), ap.mView,
				resourceLookup);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the picked row: start it, as the platform chooser does
		startActivity(adapter.getIntent(which));
		finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Null unless the checkbox view was inflated, that is when rememberChoiceDefault was true.
		if (clearDefaultHintView != null) {
			if (isChecked) {
				clearDefaultHintView.setVisibility(View.VISIBLE);
			} else {
				clearDefaultHintView.setVisibility(View.GONE);
			}
		}
	}
}
