/*
 * Creates and binds FolderViews for folder tiles. New views get icon mode whenever the container
 * policy hides tile names. Binding reuses or creates a view through getOrCreateView and then
 * attaches the tile.
 */
package net.brivilin.launcher.viewmodels;

import android.content.Context;
import android.view.View;

import net.brivilin.launcher.viewmodels.policy.ContainerPolicy;
import net.brivilin.launcher.views.FolderView;
import net.brivilin.launcher.views.FolderView_;

public class FolderTileFactory extends TileViewFactory {

	@Override
	public View bindView(Tile tile, Context context, View convertView, ContainerPolicy model) {
		// The cast means any tile passed here must be a FolderTile; anything else throws
		// ClassCastException.
		return bindFolderView((FolderTile) tile, context, convertView, model);
	}

	@Override
	public View createView(Context context, ContainerPolicy model) {
		return createFolderView(context, model);
	}

	@Override
	public Class<? extends View> getViewClass() {
		return FolderView.class;
	}
	public FolderView createFolderView(Context context, ContainerPolicy model) {
		FolderView view = FolderView_.build(context);
		view.setIconMode(!model.showsTileNames());
		return view;
	}
	public FolderView bindFolderView(FolderTile tile, Context context, View convertView, ContainerPolicy model) {
		// The cast assumes getOrCreateView returns either the convertView or a view from
		// createView, which are FolderViews.
		FolderView folderView = (FolderView) getOrCreateView(context, convertView, model);
		folderView.setFolderTile(tile);
		return folderView;
	}
}
