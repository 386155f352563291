package net.brivilin.launcher.wizard;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.brivilin.launcher.R;
import net.brivilin.launcher.icons.AppRegistry;

/**
 * Home-app chooser in the Android 5.0 look: a sheet at the bottom of the screen lists the home
 * apps, with this launcher suggested in the title. A tap starts the picked home, a long press opens
 * its app details, and a tap beside the sheet closes the chooser. Icons load in the background.
 */
public class ResolverActivity21 extends Activity {
	ResourceLookup resourceLookup;

	// the device PackageManager
	PackageManager packageManager;

	ListView listView;

	ResolveListAdapter21 adapter;

	/**
	 * The density the launcher uses for large icons, read in onCreate; loadDensityIcon asks for
	 * drawables at this density.
	 */
	private int iconDensity;

	// default intent for looking up home activities (apps with a home launcher)
	private Intent getHomeIntent() {
		return AppRegistry.newHomeIntent();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resourceLookup = new ResourceLookup(this);
		// the rows are the framework's; without them there is nothing to show
		if (!resourceLookup.isAvailable()) {
			finish();
			return;
		}
		packageManager = getPackageManager();
		iconDensity = ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
				.getLauncherLargeIconDensity();

		// Light sheet on the translucent window: the rows take their text colours from this theme.
		LayoutInflater inflater = LayoutInflater.from(
				new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light));
		adapter = new ResolveListAdapter21(inflater, getHomeIntent());

		// With no targets the count is 0, so the sheet is still shown, titled to select a home.
		if (adapter.getCount() == 1) {
			// we have only one -> start it instead of asking the user
			startSelected(0);
			return;
		}

		setContentView(inflater.inflate(R.layout.wizard_resolver21, null));
		// Tapping the root closes the chooser without starting anything.
		findViewById(R.id.wizard_resolver21_root).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView = (ListView) findViewById(R.id.wizard_resolver21_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// onItemClick positions count header views; subtracting them gives the adapter
				// position, and a tap on a header is ignored.
				position -= listView.getHeaderViewsCount();
				if (position >= 0) {
					startSelected(position);
				}
			}
		});
		listView.setOnItemLongClickListener(new ResolveItemLongClickListener(this));

		// The title suggests this launcher, with its icon, when it is among the targets.
		final int defaultIndex = adapter.getDefaultIndex();
		TextView title = (TextView) findViewById(R.id.wizard_resolver21_title);
		// defaultIndex is -1 when this launcher is not listed, which leaves the plain title.
		if (defaultIndex >= 0) {
			ResolveListItem21 suggested = adapter.getItem(defaultIndex);
			title.setText(getString(R.string.wizard_use_as_home, suggested.label));
			ImageView icon = (ImageView) findViewById(R.id.wizard_resolver21_icon);
			icon.setVisibility(View.VISIBLE);
			// The title icon is loaded off the UI thread, like the row icons.
			new IconLoadTask(this, icon).execute(suggested);
		} else {
			title.setText(R.string.wizard_select_home);
		}

		// mark this launcher's row
		new WizardPosition(this, listView, defaultIndex, null, resourceLookup);
	}

	void startSelected(int position) {
		// Finishing after the start keeps the chooser from staying under the picked home.
		startActivity(adapter.intentForPosition(position));
		finish();
	}

	/**
	 * Opens the system's app details of the long-pressed home.
	 */
	void handleLongClick(ResolveInfo ri) {
		Intent in = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", ri.activityInfo.packageName, null));
		// The details screen is dropped when the task is reset; the chooser stays open beneath it.
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		startActivity(in);
	}

	/**
	 * getDrawableForDensity needs API 15.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	Drawable loadDensityIcon(Resources r, int iconResourceId) {
		try {
			// A missing resource gives null, so loadIcon moves on to its next source.
			return r.getDrawableForDensity(iconResourceId, iconDensity);
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}

	/**
	 * The icon at the launcher's large-icon density: the resolve package's icon, then the activity
	 * package's icon resource, then info.loadIcon. Called off the UI thread by the icon tasks.
	 */
	Drawable loadIcon(ResolveInfo info) {
		Drawable dr;
		try {
			// Tried only when a resolve package and a non-zero icon id are both set.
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
			// A missing package only skips the density lookups; the plain icon below is still
			// tried.
			Log.e("ResolverActivity", "Couldn't find resources for package", e);
		}
		// Reached when neither density lookup gave a drawable.
		return info.loadIcon(packageManager);
	}

	/**
	 * The rows: the top-ranked home activities sorted by name. Rows whose labels collide show
	 * their package name as a subtitle.
	 */
	final class ResolveListAdapter21 extends BaseAdapter {
		private final LayoutInflater inflater;
		private final Intent baseIntent;
		private final List<ResolveListItem21> displayItems = new ArrayList<ResolveListItem21>();

		ResolveListAdapter21(LayoutInflater inflater, Intent intent) {
			this.inflater = inflater;
			// A copy without component, so that every matching activity is listed.
			baseIntent = new Intent(intent);
			baseIntent.setComponent(null);

			List<ResolveInfo> resolveList = packageManager.queryIntentActivities(baseIntent,
					PackageManager.MATCH_DEFAULT_ONLY);
			if (resolveList == null || resolveList.isEmpty()) {
				return;
			}
			// Only the entries ranked like the first one are offered.
			ResolveInfo r0 = resolveList.get(0);
			List<ResolveInfo> top = new ArrayList<ResolveInfo>();
			for (ResolveInfo ri : resolveList) {
				// The loop relies on the query listing the best match first, and stops at the
				// first entry ranked differently. Example: priorities 0, 0, -1 give two rows.
				if (ri.priority != r0.priority || ri.isDefault != r0.isDefault) {
					break;
				}
				top.add(ri);
			}
			Collections.sort(top, new ResolveInfo.DisplayNameComparator(packageManager));
			for (ResolveInfo ri : top) {
				CharSequence label = ri.loadLabel(packageManager);
				// A missing label falls back to the package name.
				displayItems.add(new ResolveListItem21(ResolverActivity21.this, ri,
						label != null ? label : ri.activityInfo.packageName, null, null));
			}
			// Sorting put equal labels next to each other.
			for (int i = 1; i < displayItems.size(); i++) {
				ResolveListItem21 previous = displayItems.get(i - 1);
				ResolveListItem21 item = displayItems.get(i);
				// Labels are compared as plain text. Both rows of a matching pair are marked, so
				// three "Home" rows in a row all get subtitles.
				if (item.label.toString().equals(previous.label.toString())) {
					previous.subtitle = previous.resolveInfo.activityInfo.packageName;
					item.subtitle = item.resolveInfo.activityInfo.packageName;
				}
			}
		}

		/**
		 * The row's ResolveInfo. No row is taken out of the list for a header here, so a
		 * filtered position and a full-list position are the same row.
		 */
		ResolveInfo resolveInfoForPosition(int position, boolean filtered) {
			return displayItems.get(position).resolveInfo;
		}

		/**
		 * The intent that starts the row's activity.
		 */
		Intent intentForPosition(int position) {
			Intent intent = new Intent(baseIntent);
			// Each call copies baseIntent, so the stored intent never gets a component.
			intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
			ActivityInfo ai = displayItems.get(position).resolveInfo.activityInfo;
			// The component uses the application's package and the activity's class name.
			intent.setComponent(new ComponentName(ai.applicationInfo.packageName, ai.name));
			return intent;
		}

		/**
		 * The first row of this app's package, or -1 if there is none.
		 */
		int getDefaultIndex() {
			String ownPackage = getPackageName();
			// The first matching row wins when this app has several home activities.
			for (int i = 0; i < displayItems.size(); i++) {
				if (ownPackage.equals(displayItems.get(i).resolveInfo.activityInfo.packageName)) {
					return i;
				}
			}
			return -1;
		}

		@Override
		public int getCount() {
			return displayItems.size();
		}

		@Override
		public ResolveListItem21 getItem(int position) {
			return displayItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are rebound in full, subtitle visibility included, so no old values
			// show through.
			View view = convertView != null ? convertView
					: inflater.inflate(resourceLookup.getLayoutId("resolve_list_item"), parent, false);
			ResolveListItem21 item = displayItems.get(position);
			TextView label = (TextView) view.findViewById(resourceLookup.getViewId("text1"));
			TextView subtitle = (TextView) view.findViewById(resourceLookup.getViewId("text2"));
			ImageView icon = (ImageView) view.findViewById(resourceLookup.getViewId("icon"));
			label.setText(item.label);
			subtitle.setVisibility(item.subtitle != null ? View.VISIBLE : View.GONE);
			subtitle.setText(item.subtitle);
			// A missing icon is loaded in the background; the refresh then binds it from the row.
			if (item.icon == null) {
				// Each bind while the icon is still null starts a task; the row shows no icon
				// until the refresh.
				new IconLoadAndRefreshTask(ResolverActivity21.this).execute(item);
			}
			icon.setImageDrawable(item.icon);
			return view;
		}
	}
}
