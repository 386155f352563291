/*
 * Lists every app tile from the launcher model as alphabetical sections in an IndexListView with a
 * letter index panel. onCreate turns on the index panel and makes a divider show only while the
 * list moves. onResume rebuilds the sections from LauncherModel and installs a fresh
 * SectionAdapter each time, so apps added or removed while away appear on return. Tiles are
 * grouped by the first letter of their title into a TreeMap ordered by SectionComparator, and the
 * adapter's back callback finishes the activity.
 */
package net.brivilin.launcher.allapps;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.brivilin.launcher.R;
import net.brivilin.launcher.viewmodels.AppTile;
import net.brivilin.launcher.viewmodels.LauncherModel;
import net.brivilin.launcher.viewmodels.Tile;

/**
 * Activity to display all apps on the device. 
 */
public class AllAppsActivity extends Activity {

	private IndexListView listView;
	private Map<String, List<AppTile>> sections;
	View splitLine;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allapps_activity);

		this.splitLine = this.findViewById(R.id.split_line);
		
		listView = ((IndexListView) findViewById(R.id.all_apps_listview));
		listView.setFastScrollEnabled(true);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The split line shows only while the list is moving.
				if (scrollState == SCROLL_STATE_IDLE) {
					splitLine.setVisibility(View.GONE);
				} else {
					splitLine.setVisibility(View.VISIBLE);
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		populateList();
	}

	/**
	 * Starts from an empty map on every call and keeps only AppTile instances. Within a section,
	 * tiles keep the order in which the model's collection yields them.
	 */
	private void buildSections() {
		Collection<Tile> allTiles = LauncherModel.getInstance()
				.collectTiles();

		// Only app tiles are listed
		sections = new TreeMap<String, List<AppTile>>(new SectionComparator(this));
		for (Tile tile : allTiles) {
			if (tile instanceof AppTile) {
				AppTile appTile = (AppTile) tile;

				String sectionKey = sectionKey(appTile.getTitle());

				List<AppTile> section = sections.get(sectionKey);
				if (section == null) {
					section = new ArrayList<AppTile>();
					sections.put(sectionKey, section);
				}

				section.add(appTile);
			}
		}
	}

	private void populateList() {
		buildSections();
		SectionAdapter adapter = new SectionAdapter(this, sections);
		adapter.setCallback(new Callback() {

			@Override
			public boolean onBack() {
				finish();
				return true;
			}
		});

		this.listView.setAdapter(adapter);
	}

	/**
	 * Example: "maps" gives "M", while "9gag" and "Éclair" give "#" because only A-Z pass the
	 * regex. Null or empty titles also give "#".
	 */
	private String sectionKey(String title) {
	    if ((title == null) || title.isEmpty()) {
			return "#";
		}

		String firstLetter = title.substring(0, 1).toUpperCase();
		if (firstLetter.matches("[A-Z]")) {
			return firstLetter;
		}
		return "#";
	}
}
