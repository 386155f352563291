/*
 * Turns the sorted section map into rows of at most four app tiles, each tagged with its section
 * title, and binds them to a four-slot row layout. Rows are built once in the constructor, in the
 * map's key order, and getView shows a title only on the first row of each section. It also serves
 * as the SectionIndexer for AnimatedPanel, with a fixed 27-label array. Tapping a tile launches it
 * and then calls the Callback, as does tapping a title, so setCallback must run before any click.
 */
package net.brivilin.launcher.allapps;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.brivilin.launcher.R;
import net.brivilin.launcher.viewmodels.AppTile;
import net.brivilin.launcher.viewmodels.TileClickable;
import net.brivilin.launcher.views.AllAppsTileView;

/**
 * This adapter lays out app tiles in rows of four, grouped by section letter.
 */
public class SectionAdapter extends BaseAdapter implements SectionIndexer{

	Context context;
	private List<Section> rows;
	Callback callback;
	/**
	 * These are the labels the index panel draws, top to bottom. AnimatedPanel casts getSections'
	 * result to String[], which this array satisfies.
	 */
	private final String[] SECTION_LABELS = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	
	@Override
	public Object getItem(int position) {
		return getRow(position);
	}

	public SectionAdapter(Context context, Map<String, List<AppTile>> sections) {
		super();
		this.context = context;
		this.rows = new ArrayList<Section>();

		for (String title : sections.keySet()) {
			List<AppTile> tiles = sections.get(title);

			// layout tiles
			final int NUMBER_TILES = 4;
			int tileCount = tiles.size(); 
			// Example: 9 tiles give the rows [0,4), [4,8) and [8,9), and the last row holds one
			// tile. subList returns views, so the section lists must stay unchanged while the rows
			// are in use.
			for (int fromIndex = 0; fromIndex < tileCount; fromIndex += NUMBER_TILES) {
				int toIndex = (fromIndex + NUMBER_TILES) > tileCount ? tileCount : fromIndex + NUMBER_TILES;
				rows.add(new Section(title, (tiles.subList(fromIndex, toIndex))));
			}
		}
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	public Section getRow(int position) {
		return rows.get(position);
	}

	public String getRowTitle(int position) {
		return rows.get(position).title;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * <b>getView()</b> Renders the list items.
	 * 
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view without a holder tag is handled like a missing one and inflated anew, so
		// the listeners below are set once per inflated view.
		if ((convertView == null) || (convertView.getTag() == null)) {
			holder = new ViewHolder();
			convertView = LinearLayout.inflate(context, R.layout.all_apps_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.tiles[0] = (AllAppsTileView) convertView.findViewById(R.id.item_1);
			holder.tiles[1] = (AllAppsTileView) convertView.findViewById(R.id.item_2);
			holder.tiles[2] = (AllAppsTileView) convertView.findViewById(R.id.item_3);
			holder.tiles[3] = (AllAppsTileView) convertView.findViewById(R.id.item_4);

			holder.title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					callback.onBack();
				}
			});

			// Clicks on the container are consumed, so taps between tiles do nothing.
			View itemContainer = convertView.findViewById(R.id.item_container);
			itemContainer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// event trapper
				}
			});

			convertView.setTag(holder);
		}

		else {
			holder = (ViewHolder) convertView.getTag();
		}

		Section currentRow = getRow(position);
		Section previousRow = (position > 0) ? getRow(position - 1) : null;

		// INVISIBLE rather than GONE keeps the title's space, so the tiles in follow-on rows stay
		// aligned with the section's first row.
		if ((previousRow != null)
				&& previousRow.title.equals(currentRow.title)) {
			holder.title.setVisibility(View.INVISIBLE);
		} else {
			holder.title.setText(currentRow.title);
			holder.title.setVisibility(View.VISIBLE);
		}

		List<AppTile> tiles = currentRow.tiles;
		final int tileCount = tiles.size();
		for (int i = 0; i < 4; i++) {

			if (tileCount > i) {
				holder.tiles[i].setTile(tiles.get(i));
				holder.tiles[i].setVisibility(View.VISIBLE);
			} else {
				// Empty slots in a short last row stay INVISIBLE, which keeps the four-column
				// grid.
				holder.tiles[i].setVisibility(View.INVISIBLE);
			}

			// Listeners are rebound on every call because a recycled view may now hold different
			// tiles.
			holder.tiles[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// setTile tagged the view with its tile, which starts its own app.
					((TileClickable) v.getTag()).onTileClick(context);
					callback.onBack();
				}
			});
		}

		return convertView;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Walks from the requested label back toward the first and returns the first row matching
		// the nearest label that has rows, else row 0. Every label, "#" too, matches the row titles
		// (sectionKey's A-Z and "#") by itself. charAt(0) relies on row titles never being empty,
		// which sectionKey ensures.
		for (int j = sectionIndex; j >= 0; j--) {
			for (int i = 0; i < this.getCount(); i++) {
				if (ChosungMatcher.matchChosung(String.valueOf(getRowTitle(i).charAt(0)), this.SECTION_LABELS[j])) {
					return i;
				}
			}
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return this.SECTION_LABELS;
	}
	

	public void setCallback(Callback callback) {
		this.callback = callback;
	}
}
