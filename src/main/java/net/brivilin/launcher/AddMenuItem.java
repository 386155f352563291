/*
 * Lists the entries of the add menu, each pairing a tile type with title, icon and view id
 * resources, and reports through isAvailable whether the entry can be offered.
 */
package net.brivilin.launcher;

import net.brivilin.launcher.viewmodels.TileType;

enum AddMenuItem {
    BOOSTER         (TileType.TYPE_CLEANER  , R.string.category_tab_memoryboost , R.drawable.booster   , R.id.booster),
    CLOCK           (TileType.TYPE_CLOCK    , R.string.inner_widget_clock       , R.drawable.clock     , R.id.clock),
    WALL_PAPER      (TileType.TYPE_WALL_PAPER,R.string.wallpaper                 , R.drawable.ic_wallpaper, R.id.wallpaper),
    FEED_BACK       (TileType.TYPE_FEED_BACK, R.string.feedback                  , R.drawable.ic_feedback, R.id.feedback),
    ALL_APPS        (TileType.TYPE_ALLAPPS  , R.string.all_apps                  , R.drawable.ic_folder_allapps, R.id.all_apps),
    SEARCH          (TileType.TYPE_SEARCH   , R.string.search                    , R.drawable.ic_search, R.id.search),
    /**
     * This entry has no tile type and overrides isAvailable to return false, so it is the only
     * constant reported unavailable.
     */
    MORE_WIDGET       (null                 , R.string.more_widget                , R.drawable.more_widget, R.id.more_widget) {
      @Override
      public boolean isAvailable() {
        return false;
      }
    },
    ;
    /**
     * Tile type the entry stands for; null only for MORE_WIDGET.
     */
    public final TileType type;
    public final int titleRes;
    public final int iconRes;
    public final int idRes;

    AddMenuItem(TileType type, int titleRes, int iconRes, int idRes) {
      this.type = type;
      this.titleRes = titleRes;
      this.iconRes = iconRes;
      this.idRes = idRes;
    }

    /**
     * Default answer, kept by every constant except MORE_WIDGET.
     */
    public boolean isAvailable() {
      return true;
    }
}
