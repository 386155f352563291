/*
 * Makes and fills IconTileView views for SimpleTile tiles. createView builds a view whose
 * icon-only mode follows the container policy. bindView reuses or creates a view through the
 * inherited getOrCreateView and attaches the tile to it.
 */
package net.brivilin.launcher.viewmodels;

import android.content.Context;
import android.view.View;

import net.brivilin.launcher.viewmodels.policy.ContainerPolicy;
import net.brivilin.launcher.views.IconTileView;
import net.brivilin.launcher.views.IconTileView_;

public class IconTileViewFactory extends TileViewFactory {

    @Override
    public View createView(Context context, ContainerPolicy containerPolicy) {
        return this.createIconView(context, containerPolicy);
    }

    @Override
    public Class<? extends View> getViewClass() {
        return IconTileView.class;
    }

    @Override
    public View bindView(Tile tile, Context context, View view, ContainerPolicy containerPolicy) {
        // Only SimpleTile instances can be bound here; any other Tile fails the cast with a
        // ClassCastException.
        return this.bindIconView((SimpleTile) tile, context, view, containerPolicy);
    }

    public IconTileView createIconView(Context context, ContainerPolicy containerPolicy) {
        IconTileView iconTileView = IconTileView_.build(context);
        // Icon-only mode is on exactly when the container does not show tile names.
        iconTileView.setIconMode(!containerPolicy.showsTileNames());
        return iconTileView;
    }

    public IconTileView bindIconView(SimpleTile tile, Context context, View view,
                                     ContainerPolicy containerPolicy) {
        IconTileView iconTileView = (IconTileView) this
                .getOrCreateView(context, view, containerPolicy);
        iconTileView.setTile(tile);
        return iconTileView;
    }
}
