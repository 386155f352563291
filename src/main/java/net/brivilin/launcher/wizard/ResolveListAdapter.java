/*
 * Builds and displays the activities that can handle an intent for ResolverActivity17. The
 * constructor copies the intent without its component and builds the list at once: the given list
 * or a package manager query, trimmed to entries that match the first one's priority and default
 * flag and sorted by display name. Extra initial intents come first, then the resolved entries.
 * Entries sharing a label get subtitles, and the activity's showSubtitles flag, written here,
 * controls whether rows show them.
 */
package net.brivilin.launcher.wizard;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

final class ResolveListAdapter extends BaseAdapter {
	public ResolveListAdapter(ResolverActivity17 activity, Context context, Intent intent, Intent[] initialIntents, List<ResolveInfo> initialList, int iconSize) {
		this.activity = activity;
		baseIntent = new Intent(intent);
		// Cleared so the query matches every handler rather than one named component.
		baseIntent.setComponent(null);
		this.initialIntents = initialIntents;
		this.initialList = initialList;
		this.iconSize = iconSize;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		buildResolveList();
	}

	private void buildResolveList() {
		if (initialList != null) {
			// Not copied, so the pruning below removes entries from the caller's list.
			resolveList = initialList;
		} else {
			int flags = 0;
			if (activity.alwaysUse) {
				// Resolved filters are requested only when activity.alwaysUse is set.
				flags |= PackageManager.GET_RESOLVED_FILTER;
			}
			flags |= PackageManager.MATCH_DEFAULT_ONLY;
			resolveList = activity.packageManager.queryIntentActivities(baseIntent, flags);
		}
		if (resolveList != null) {
			int N = resolveList.size();
			if (N > 0) {
				ResolveInfo r0 = resolveList.get(0);
				for (int i = 1; i < N; i++) {
					ResolveInfo ri = resolveList.get(i);
					// At the first entry whose priority or isDefault differs from entry 0, every
					// entry from there on is removed; e.g. priorities 5,5,3,3 keep the first two.
					// The inner loop leaves i equal to N, so the outer loop stops as well.
					if (r0.priority != ri.priority || r0.isDefault != ri.isDefault) {
						while (i < N) {
							resolveList.remove(i);
							N--;
						}
					}
				}
				if (N > 1) {
					ResolveInfo.DisplayNameComparator sort = new ResolveInfo.DisplayNameComparator(activity.packageManager);
					Collections.sort(resolveList, sort);
				}
				// Created only when at least one entry resolved; otherwise it stays null and
				// getCount reports zero.
				displayItems = new ArrayList<ResolveListItem17>();
				if (initialIntents != null) {
					for (int i = 0; i < initialIntents.length; i++) {
						Intent ii = initialIntents[i];
						if (ii == null) {
							continue;
						}
						// Null extra intents, and ones no activity handles, are skipped.
						ActivityInfo ai = ii.resolveActivityInfo(activity.getPackageManager(), 0);
						if (ai == null) {
							Log.w("ResolverActivity", "No activity found for " + ii);
							continue;
						}
						ResolveInfo ri = new ResolveInfo();
						ri.activityInfo = ai;
						if (ii instanceof LabeledIntent) {
							LabeledIntent li = (LabeledIntent) ii;
							ri.resolvePackageName = li.getSourcePackage();
							ri.labelRes = li.getLabelResource();
							ri.nonLocalizedLabel = li.getNonLocalizedLabel();
							ri.icon = li.getIconResource();
						}
						displayItems.add(new ResolveListItem17(activity, ri, ri.loadLabel(activity.getPackageManager()), null, ii));
					}
				}
				r0 = resolveList.get(0);
				CharSequence r0Label = r0.loadLabel(activity.packageManager);
				activity.showSubtitles = false;
				int i = 1;
				int start = 0;
				// Walks runs of equal labels in the sorted list and hands each run to
				// addGroupedItems, with the package name standing in for a missing label. Example:
				// labels Home, Home, Mail give runs [0,1] and [2,2].
				for (; i < N; i++) {
					if (r0Label == null) {
						r0Label = r0.activityInfo.packageName;
					}
					ResolveInfo ri = resolveList.get(i);
					CharSequence riLabel = ri.loadLabel(activity.packageManager);
					if (riLabel == null)
						riLabel = ri.activityInfo.packageName;
					if (riLabel.equals(r0Label)) {
						continue;
					}
					addGroupedItems(resolveList, start, i - 1, r0, r0Label);
					start = i;
					r0 = ri;
					r0Label = riLabel;
				}
				// Adds the last run, which the loop never closes.
				addGroupedItems(resolveList, start, N - 1, r0, r0Label);
			}
		}
	}

	/**
	 * Adds entries start..end inclusive. A single entry gets no subtitle. A run of several turns
	 * subtitles on for the whole list and gives each entry its app label, or gives all of them
	 * package names if any app label is null or repeated. Example: two Home activities from apps A
	 * and B show A and B; if both apps are labelled A, they show package names.
	 */
	private void addGroupedItems(List<ResolveInfo> resolveList, int start, int end, ResolveInfo resolveInfo, CharSequence label) {
		int i;
		int itemCount = end - start + 1;
		if (itemCount == 1) {
			displayItems.add(new ResolveListItem17(activity, resolveInfo, label, null, null));
		} else {
			activity.showSubtitles = true;
			boolean usePackageName = false;
			CharSequence appLabel = resolveInfo.activityInfo.applicationInfo.loadLabel(activity.packageManager);
			if (appLabel == null)
				usePackageName = true;
			if (!usePackageName) {
				HashSet<CharSequence> duplicates = new HashSet<CharSequence>();
				duplicates.add(appLabel);
				i = start + 1;
				CharSequence addLabel;
				while (i <= end) {
					ResolveInfo addResolveInfo = resolveList.get(i);
					addLabel = addResolveInfo.activityInfo.applicationInfo.loadLabel(activity.packageManager);
					if (addLabel == null || duplicates.contains(addLabel)) {
						usePackageName = true;
						break;
					}
					duplicates.add(addLabel);
					i++;
				}
				duplicates.clear();
			}
			i = start;
			while (i <= end) {
				ResolveInfo riAdd = resolveList.get(i);
				if (usePackageName) {
					displayItems.add(new ResolveListItem17(activity, riAdd, label, riAdd.activityInfo.packageName, null));
				} else {
					displayItems.add(new ResolveListItem17(activity, riAdd, label, riAdd.activityInfo.applicationInfo.loadLabel(activity.packageManager), null));
				}
				i++;
			}
		}
	}

	public Intent getIntent(int position) {
		if (displayItems == null) {
			return null;
		} else {
			Intent innerIntent = displayItems.get(position).intent;
			// The row's own intent, set only for extra initial intents, is used before the base
			// intent. Either way, a copy gets the flags and an explicit component for the row's
			// activity.
			Intent result = new Intent(innerIntent != null ? innerIntent : baseIntent);
			result.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
			ActivityInfo ai = displayItems.get(position).resolveInfo.activityInfo;
			result.setComponent(new ComponentName(ai.applicationInfo.packageName, ai.name));
			return result;
		}
	}

	@Override
	public int getCount() {
		return displayItems == null ? 0 : displayItems.size();
	}

	@Override
	public Object getItem(int index) {
		// The position itself serves as the item.
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The grid layout is used when its id lookup is positive, otherwise the list layout.
			// The icon size is set only on newly inflated views, and recycled views keep it.
			int layout = activity.resourceLookup.getLayoutId("resolve_grid_item");
			if (layout > 0)
				convertView = inflater.inflate(layout, parent, false);
			else
				convertView = inflater.inflate(activity.resourceLookup.getIdentifier("resolve_list_item", "layout"), parent, false);
			ImageView iconView = (ImageView) convertView.findViewById(activity.resourceLookup.getIdentifier("icon", "id"));
			ViewGroup.LayoutParams params = iconView.getLayoutParams();
			params.width = params.height = activity.iconSize;
		}
		ResolveListItem17 item = displayItems.get(position);

		bindView(convertView, item);
		return convertView;
	}

	private final void bindView(View view, ResolveListItem17 info) {
		TextView label = (TextView) view.findViewById(activity.resourceLookup.getIdentifier("text1", "id"));
		TextView subtitle = (TextView) view.findViewById(activity.resourceLookup.getIdentifier("text2", "id"));
		ImageView icon = (ImageView) view.findViewById(activity.resourceLookup.getIdentifier("icon", "id"));
		label.setText(info.label);
		if (activity.showSubtitles) {
			subtitle.setVisibility(View.VISIBLE);
			subtitle.setText(info.subtitle);
		} else {
			subtitle.setVisibility(View.GONE);
		}

		// The icon loads on this thread on first bind and stays cached in the item after that.
		if (info.icon == null)
			info.icon = activity.loadIcon(info.resolveInfo);

		icon.setImageDrawable(info.icon);
	}

	/**
	 * Returns the first row whose package equals this app's, ignoring case, or -1.
	 */
	public int getDefaultIndex() {
		int s = displayItems.size();
		for (int i = 0; i < s; i++) {
			if (displayItems.get(i).resolveInfo.activityInfo.packageName.equalsIgnoreCase(activity.getApplicationContext().getPackageName())) {
				return i;
			}
		}
		return -1;
	}

	final ResolverActivity17 activity;
	private final LayoutInflater inflater;

	private List<ResolveInfo> resolveList;

	private List<ResolveListItem17> displayItems;

	private final Intent baseIntent;
	private final Intent initialIntents[];
	private final List<ResolveInfo> initialList;
	private final int iconSize;
}
