/*
 * A tile view for a BoostTile that registers itself as the tile's boost listener and rewrites the
 * name label while a boost runs. bindTile moves the listener from the old tile to the new one.
 * onBoostStart resets the running total, onBoostProgress adds each freed amount, and onBoostEnd
 * shows the total the tile reports. iconView and nameView must be set before bindTile or any
 * callback runs.
 */
package net.brivilin.launcher.views.clean;

import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.brivilin.launcher.R;
import net.brivilin.launcher.viewmodels.BoostCallback;
import net.brivilin.launcher.viewmodels.BoostTile;
import net.brivilin.launcher.views.TileView;
import net.brivilin.launcher.views.UnitTileView;

/**
 * The boost tile: its icon and name, and while a boost runs, how much memory it has freed.
 * BoostView_ binds the views.
 */
public class BoostView extends UnitTileView implements TileView, BoostCallback {
    protected ImageView iconView;
    protected TextView nameView;
    private BoostTile tile;
    private long released;

    public BoostView(Context context) {
        super(context);
    }

    public BoostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindTile(BoostTile tile) {
        // Binding the same tile again does nothing, and the old tile is detached so it stops
        // updating this view.
        if (this.tile != tile) {
            if (this.tile != null) {
                this.tile.setBoostListener(null);
            }
            this.tile = tile;
            tile.setBoostListener(this);
            nameView.setText(tile.getTitle());
            setTag(tile);
        }
    }

    @Override
    public View getDragView() {
        return iconView;
    }

    @Override
    public void setIconMode(boolean iconMode) {
        nameView.setVisibility(iconMode ? GONE : VISIBLE);
    }

    @Override
    public void onBoostStart() {
        released = 0;
        nameView.setText(R.string.boosting);
    }

    @Override
    public void onBoostProgress(long releaseSize) {
        // Keeps a running sum: freeing 1 MB and then 2 MB shows 3 MB, formatted as a short file
        // size.
        released += releaseSize;
        nameView.setText(getContext().getString(R.string.boost_freed, Formatter.formatShortFileSize(getContext(), released)));
    }

    @Override
    public void onBoostEnd(long totalBoostSize) {
        nameView.setText(getContext().getString(R.string.boost_freed, Formatter.formatShortFileSize(getContext(), totalBoostSize)));
    }
}
