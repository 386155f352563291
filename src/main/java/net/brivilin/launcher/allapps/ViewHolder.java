/*
 * Caches one row's title and four tile views, kept as the row's tag so rebinding skips lookups.
 */
package net.brivilin.launcher.allapps;

import android.widget.TextView;

import net.brivilin.launcher.views.AllAppsTileView;

/**
 * Optimize Adapters view
 *
 */
class ViewHolder {
    public TextView title;
    public AllAppsTileView[] tiles = new AllAppsTileView[4];

    public ViewHolder() {}
}
