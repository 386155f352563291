/*
 * Serves the rows of ResolverActivity's chooser list, reading the activity's packageManager in the
 * constructor and its resourceLookup on each bind. All rows are built once in the constructor and
 * never change afterwards. getView binds them into the framework's own row layout, getIntent turns
 * a row into the launch intent, and getDefaultIndex finds this app's row.
 */
package net.brivilin.launcher.wizard;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the ResolverActivity chooser rows, as ResolveListAdapter does for ResolverActivity17:
 * the initial intents first, then the top-ranked matches sorted by name. Rows whose labels
 * collide show their package name as a subtitle.
 */
final class ResolverAdapter extends BaseAdapter {
	private final ResolverActivity activity;
	private final LayoutInflater inflater;
	private final Intent baseIntent;
	private final List<ResolveListItem> displayItems = new ArrayList<ResolveListItem>();

	/**
	 * A non-null initialList replaces the package manager query; initialIntents may hold nulls,
	 * which are skipped.
	 */
	ResolverAdapter(ResolverActivity activity, Context context, Intent intent, Intent[] initialIntents,
			List<ResolveInfo> initialList) {
		this.activity = activity;
		// A copy without component, so that every matching activity is listed.
		baseIntent = new Intent(intent);
		baseIntent.setComponent(null);
		// Rows are inflated with the passed context, not with the activity.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		PackageManager pm = activity.packageManager;

		if (initialIntents != null) {
			for (Intent ii : initialIntents) {
				// An initial intent that resolves to no activity adds no row.
				ActivityInfo ai = ii == null ? null : ii.resolveActivityInfo(pm, 0);
				if (ai == null) {
					continue;
				}
				ResolveInfo ri = new ResolveInfo();
				ri.activityInfo = ai;
				// These fields let ri.loadLabel take the label named by the LabeledIntent instead
				// of the activity's own.
				if (ii instanceof LabeledIntent) {
					LabeledIntent li = (LabeledIntent) ii;
					ri.resolvePackageName = li.getSourcePackage();
					ri.labelRes = li.getLabelResource();
					ri.nonLocalizedLabel = li.getNonLocalizedLabel();
					ri.icon = li.getIconResource();
				}
				// The row keeps ii, so getIntent starts it from that intent with its extras.
				displayItems.add(new ResolveListItem(activity, ri, ri.loadLabel(pm), null, ii));
			}
		}

		List<ResolveInfo> resolveList = initialList != null ? initialList
				: pm.queryIntentActivities(baseIntent, PackageManager.MATCH_DEFAULT_ONLY);
		// With no matches the adapter holds only the initial rows, possibly none.
		if (resolveList == null || resolveList.isEmpty()) {
			return;
		}
		// Only the entries ranked like the first one are offered.
		ResolveInfo r0 = resolveList.get(0);
		List<ResolveInfo> top = new ArrayList<ResolveInfo>();
		// Only the leading run is kept: priorities 0, 0, -1, 0 give the first two entries, and the
		// trailing 0 is dropped too.
		for (ResolveInfo ri : resolveList) {
			if (ri.priority != r0.priority || ri.isDefault != r0.isDefault) {
				break;
			}
			top.add(ri);
		}
		Collections.sort(top, new ResolveInfo.DisplayNameComparator(pm));

		// Index of the first queried row, so the label check never pairs an initial row with a
		// queried one.
		int first = displayItems.size();
		for (ResolveInfo ri : top) {
			CharSequence label = ri.loadLabel(pm);
			displayItems.add(new ResolveListItem(activity, ri,
					label != null ? label : ri.activityInfo.packageName, null, null));
		}
		// Sorting put equal labels next to each other.
		for (int i = first + 1; i < displayItems.size(); i++) {
			// Labels Mail, Mail, Notes give both Mail rows their package name; in a run of three
			// every row is marked.
			ResolveListItem previous = displayItems.get(i - 1);
			ResolveListItem item = displayItems.get(i);
			if (item.label.toString().equals(previous.label.toString())) {
				previous.subtitle = previous.resolveInfo.activityInfo.packageName;
				item.subtitle = item.resolveInfo.activityInfo.packageName;
			}
		}
	}

	/**
	 * The intent that starts the row's activity.
	 */
	public Intent getIntent(int position) {
		ResolveListItem item = displayItems.get(position);
		// The copy keeps the stored intents unchanged between taps.
		Intent intent = new Intent(item.intent != null ? item.intent : baseIntent);
		// FORWARD_RESULT hands any result requested of the chooser to the picked activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
		ActivityInfo ai = item.resolveInfo.activityInfo;
		// An explicit component makes the intent start exactly this row's activity.
		intent.setComponent(new ComponentName(ai.applicationInfo.packageName, ai.name));
		return intent;
	}

	/**
	 * The first row of this app's package, or -1 if there is none.
	 */
	public int getDefaultIndex() {
		// Initial rows come first, so an initial row of this package wins over a queried one.
		String ownPackage = activity.getPackageName();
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
	public Object getItem(int position) {
		return displayItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions; this holds because the rows never change after construction.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row layout and its view ids are the framework's, found by name; a recycled view is
		// rebound as is.
		View view = convertView != null ? convertView
				: inflater.inflate(activity.resourceLookup.getLayoutId("resolve_list_item"), parent, false);
		ResolveListItem item = displayItems.get(position);
		TextView label = (TextView) view.findViewById(activity.resourceLookup.getViewId("text1"));
		TextView subtitle = (TextView) view.findViewById(activity.resourceLookup.getViewId("text2"));
		ImageView icon = (ImageView) view.findViewById(activity.resourceLookup.getViewId("icon"));
		label.setText(item.label);
		// Only rows with a colliding label show the subtitle.
		subtitle.setVisibility(item.subtitle != null ? View.VISIBLE : View.GONE);
		subtitle.setText(item.subtitle);
		// Loaded on first bind and kept on the row.
		if (item.icon == null) {
			// This runs on the UI thread during the bind.
			item.icon = item.resolveInfo.loadIcon(activity.packageManager);
		}
		icon.setImageDrawable(item.icon);
		return view;
	}
}
