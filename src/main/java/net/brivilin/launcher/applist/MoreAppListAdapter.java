/*
 * App-list adapter for a folder whose list shows the folder's tiles followed by one trailing
 * more-apps tile. reload rebuilds that list from the view model's tiles and then notifies
 * listeners.
 */
package net.brivilin.launcher.applist;

import android.content.Context;

import com.google.common.collect.Lists;

import java.util.List;

import net.brivilin.launcher.viewmodels.Folder;
import net.brivilin.launcher.viewmodels.ListTileContainer;
import net.brivilin.launcher.viewmodels.MoreAppsTile;
import net.brivilin.launcher.viewmodels.Tile;

public class MoreAppListAdapter extends AppListAdapter {

    //region Variables

    private List<Tile> items = Lists.newArrayList();
    /**
     * Field initializers run after the super constructor returns, so getViewModel is read once the
     * base adapter is set up; the tile is fetched once and reused on every rebuild.
     */
    private MoreAppsTile moreAppsTile = ((Folder) getViewModel()).getMoreAppsTile();

    //endregion

    //region Constructor

    public MoreAppListAdapter(Context context, Folder categoryTileViewModel) {
        super(context, categoryTileViewModel);
    }

    //endregion

    //region Implementation

    @Override
    public Iterable<Tile> getItems() {
        return items;
    }

    @Override
    public void reload() {
        rebuildItems();
        notifyItemsChanged();
    }

    private void rebuildItems() {
        ListTileContainer container = (ListTileContainer) getViewModel().getTiles();
        // Clearing first keeps repeated reloads from piling up entries, so a folder of 3 tiles
        // yields 4 items, with the more-apps tile last.
        items.clear();
        items.addAll(container);
        items.add(moreAppsTile);
    }

    @Override
    protected String getAdapterName() {
        return "MoreAppAdapter";
    }

    //endregion
}
