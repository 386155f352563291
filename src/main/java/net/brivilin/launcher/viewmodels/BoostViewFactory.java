/*
 * Creates and binds BoostView instances for BoostTile. createView builds the view through the
 * generated BoostView_ class, in icon mode when the container policy hides tile names. bindView
 * reuses or creates a view through getOrCreateView, then binds the tile to it.
 */
package net.brivilin.launcher.viewmodels;

import android.content.Context;
import android.view.View;

import net.brivilin.launcher.views.clean.BoostView;
import net.brivilin.launcher.views.clean.BoostView_;
import net.brivilin.launcher.viewmodels.policy.ContainerPolicy;

public class BoostViewFactory extends TileViewFactory {
	@Override
	public Class<? extends View> getViewClass() {
		return BoostView.class;
	}

	@Override
	public View createView(Context context, ContainerPolicy policy) {
		return createBoostView(context, policy);
	}

	@Override
	public View bindView(Tile tile, Context context, View view, ContainerPolicy policy) {
		// The cast means only a BoostTile can be bound here; any other tile throws
		// ClassCastException.
		return bindBoostView((BoostTile) tile, context, view, policy);
	}

	public BoostView createBoostView(Context context, ContainerPolicy policy) {
		BoostView boostView = BoostView_.create(context);
		// Icon mode is the inverse of showsTileNames, so a policy that hides names gets an
		// icon-only view.
		boostView.setIconMode(!policy.showsTileNames());
		return boostView;
	}

	public BoostView bindBoostView(BoostTile tile, Context context, View view, ContainerPolicy policy) {
		BoostView boostView = (BoostView) getOrCreateView(context, view, policy);
		boostView.bindTile(tile);
		return boostView;
	}
}
