package net.brivilin.launcher.wizard;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.android.internal.app.AlertActivity;
import com.android.internal.app.AlertController;

import java.util.List;

import net.brivilin.launcher.icons.AppRegistry;

/**
 * Home-app chooser that shows the targets in a grid, or in a list, and can offer 'always' and
 * 'once' buttons.
 */
public class ResolverActivity17 extends AlertActivity {
	private ResolveListAdapter adapter;

	// the device PackageManager
	PackageManager packageManager;

	ResourceLookup resourceLookup;

	/**
	 * Upper bound on the number of targets handed to the adapter.
	 */
	private int maxTargets = 10;

	boolean alwaysUse;

	private boolean resolving;

	private AbsListView listView;

	private GridView gridView;

	private int maxColumns;

	private Button alwaysButton;

	private Button onceButton;

	int iconSize;

	private int iconDensity;

	private int defaultIndex = -1;

	boolean showSubtitles;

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
	 * @param showAlwaysButtons
	 *            Flag for showing the 'always' and 'once' buttons.
	 */
	protected void showResolver(Bundle savedInstanceState, Intent intent,
			CharSequence text, Intent[] initialIntents,
			List<ResolveInfo> rList, boolean showAlwaysButtons) {
		// dismiss the dialog if the resources are not available
		if (!resourceLookup.isAvailable()) {
			super.onCreate(savedInstanceState);
			finish();
			return;
		}
		// pick the first dialog theme that can be found
		int theme = resourceLookup
				.getStyleId("Theme_DeviceDefault_Light_Dialog_Alert");
		if (theme <= 0) {
			theme = resourceLookup.getStyleId("Theme.DeviceDefault.Dialog.Alert");
		}
		if (theme <= 0) {
			theme = resourceLookup.getStyleId("Theme.DeviceDefault.Light.Dialog.Alert");
		}

		// apply the new theme
		setTheme(theme);

		super.onCreate(savedInstanceState);

		// get the device PackageManager
		packageManager = getPackageManager();

		// Starts equal to showAlwaysButtons and is cleared below if the button bar cannot be found.
		alwaysUse = showAlwaysButtons;

		// maximum number of grid columns
		maxColumns = resourceLookup.getInteger("config_maxResolverActivityColumns");

		// clear the intent's component
		intent.setComponent(null);

		final AlertController.AlertParams ap = mAlertParams;

		// set the dialog title
		ap.mTitle = text;
		// Stays true while the dialog is shown; it is cleared once a target is started.
		resolving = true;

		int layoutId;

		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// loadDensityIcon reads iconDensity, so it is set before the adapter receives this
		// activity.
		iconDensity = am.getLauncherLargeIconDensity();
		iconSize = am.getLauncherLargeIconSize();

		// create an adapter that lists the installed home launchers
		adapter = new ResolveListAdapter(this, this, intent, initialIntents,
				rList, maxTargets);

		// determine the number of home launchers
		final int count = adapter.getCount();

		// With 0 targets no view is inflated, so gridView and listView stay null when the dialog
		// is positioned.
		if (count > 1) {
			// we have more than one -> show them in a grid or a list
			try {
				// An identifier greater than 0 means the resource exists; the grid is preferred,
				// the list is the fallback, and with neither the activity finishes.
				final int gridId = resourceLookup.getIdentifier("resolver_grid", "layout");
				if (gridId > 0) {
					layoutId = gridId;
					ap.mView = getLayoutInflater().inflate(layoutId, null);
					gridView = (GridView) ap.mView.findViewById(resourceLookup
							.getIdentifier("resolver_grid", "id"));
					gridView.setAdapter(adapter);
					configureGrid();
				} else {
					final int listId = resourceLookup.getIdentifier("resolver_list",
							"layout");
					if (listId > 0) {
						layoutId = listId;
						ap.mView = getLayoutInflater().inflate(layoutId, null);
						listView = (ListView) ap.mView
								.findViewById(resourceLookup.getIdentifier("resolver_list",
										"id"));
						listView.setAdapter(adapter);
						if (showAlwaysButtons) {
							// Single choice is enabled only when the 'always' and 'once' buttons
							// may be shown.
							listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
						}
					} else {
						finish();
						return;
					}
				}
			} catch (Exception e) {
				// Any inflate, lookup or cast failure ends the activity instead of showing a
				// partial dialog.
				e.printStackTrace();
				finish();
				return;
			}
		} else if (count == 1) {
			// we have only one -> start it instead of asking the user
			startActivity(adapter.getIntent(0));
			resolving = false;

			// skip the user interaction and finish off
			finish();
			return;
		}

		// ask android to build the dialog with the content prepared above
		setupAlert();

		// adjust the position of the dialog
		final AbsListView targets = gridView != null ? gridView : listView;
		defaultIndex = adapter.getDefaultIndex();
		new WizardPosition(this, targets, defaultIndex, null, resourceLookup);
		if (targets != null) {
			// a picked target is started, as the platform chooser does
			targets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					startSelected(position);
				}
			});
		}

		if (showAlwaysButtons) {
			ViewGroup buttonLayout = (ViewGroup) findViewById(resourceLookup
					.getIdentifier("button_bar", "id"));
			// Without the bar there are no buttons, so alwaysUse is reset to false.
			if (buttonLayout != null) {
				buttonLayout.setVisibility(View.VISIBLE);
				alwaysButton = (Button) buttonLayout
						.findViewById(resourceLookup.getIdentifier("button_always", "id"));
				onceButton = (Button) buttonLayout.findViewById(resourceLookup
						.getIdentifier("button_once", "id"));
				// Both start the checked target, which WizardPosition made this launcher's.
				View.OnClickListener startChecked = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startSelected(targets.getCheckedItemPosition());
					}
				};
				alwaysButton.setOnClickListener(startChecked);
				onceButton.setOnClickListener(startChecked);
				alwaysButton.setEnabled(defaultIndex >= 0);
				onceButton.setEnabled(defaultIndex >= 0);
			} else {
				alwaysUse = false;
			}
		}
	}

	void startSelected(int which) {
		startActivity(adapter.getIntent(which));
		resolving = false;
		finish();
	}

	void configureGrid() {
		final int count = adapter.getCount();
		// Capped at maxColumns: 3 targets with a maximum of 4 give 3 columns, and 7 targets give
		// 4.
		gridView.setNumColumns(Math.min(count, maxColumns));
	}

	/**
	 * getDrawableForDensity needs API 15.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	Drawable loadDensityIcon(Resources r, int iconResourceId) {
		Drawable dr = null;
		try {
			// A resource missing at that density leaves dr null, and the caller then tries the
			// next icon source.
			dr = r.getDrawableForDensity(iconResourceId, iconDensity);
		} catch (Resources.NotFoundException e) {
		}
		return dr;
	}

	Drawable loadIcon(ResolveInfo info) {
		Drawable dr;
		try {
			// Icons are tried in order: the resolve package's icon, then the activity package's
			// icon resource, then info.loadIcon as the last resort.
			if (info.resolvePackageName != null && info.icon != 0) {
				dr = loadDensityIcon(
						packageManager.getResourcesForApplication(info.resolvePackageName),
						info.icon);
				if (dr != null) {
					return dr;
				}
			}
			final int iconRes = info.getIconResource();
			if (iconRes != 0) {
				dr = loadDensityIcon(
						packageManager.getResourcesForApplication(info.activityInfo.packageName),
						iconRes);
				if (dr != null) {
					return dr;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// Logged only; the code then falls through to info.loadIcon.
			Log.e("ResolverActivity", "Couldn't find resources for package", e);
		}
		dr = info.loadIcon(packageManager);
		return dr;
	}

}
