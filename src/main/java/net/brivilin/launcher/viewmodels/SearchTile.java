/*
 * A shortcut tile that opens search with an empty query and reports the launch as handled. It is
 * stored as TYPE_SEARCH: SimpleTileRecord saves that type's ordinal, and its create() rebuilds the
 * tile through SearchTile.create().
 */
package net.brivilin.launcher.viewmodels;

import android.content.Context;

import net.brivilin.launcher.cache.TileRegistry;
import net.brivilin.launcher.search.SearchHelper;
import net.brivilin.launcher.viewmodels.policy.TilePolicy;

public class SearchTile extends ShortcutTile {

  public SearchTile() {
    super(TileRegistry.searchName, TileRegistry.searchIcon, "search");
  }

  public static SearchTile create() {
    return new SearchTile();
  }

  @Override
  protected boolean onLaunch(Context context) {
    SearchHelper.launchSearch(context, "");
    return true;
  }

  @Override
    public TilePolicy getPolicy() {
        return TilePolicy.RemovableUnitTilePolicy;
    }

    @Override
    protected TileType getType() {
        return TileType.TYPE_SEARCH;
    }
}
