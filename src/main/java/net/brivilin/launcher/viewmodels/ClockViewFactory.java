/*
 * Creates and binds ClockLayout views for AlarmClockTile. createView builds the layout through the
 * generated ClockLayout_ class, and bindView reuses or creates one through getOrCreateView and
 * sets the tile as its model.
 */
package net.brivilin.launcher.viewmodels;

import android.content.Context;
import android.view.View;

import net.brivilin.launcher.views.ClockLayout;
import net.brivilin.launcher.views.ClockLayout_;
import net.brivilin.launcher.viewmodels.policy.ContainerPolicy;

public class ClockViewFactory extends TileViewFactory {
	@Override
	public Class<? extends View> getViewClass() {
		return ClockLayout.class;
	}

	@Override
	public View createView(Context context, ContainerPolicy policy) {
		return createClockLayout(context, policy);
	}

	@Override
	public View bindView(Tile tile, Context context, View view, ContainerPolicy policy) {
		// The cast means only an AlarmClockTile can be bound here; any other tile throws
		// ClassCastException.
		return bindClockLayout((AlarmClockTile) tile, context, view, policy);
	}

	public ClockLayout createClockLayout(Context context, ContainerPolicy policy) {
		// The policy is ignored, unlike BoostViewFactory, which switches to icon mode by policy.
		return ClockLayout_.create(context);
	}

	public ClockLayout bindClockLayout(AlarmClockTile tile, Context context, View view,
			ContainerPolicy policy) {
		ClockLayout clockView = (ClockLayout) getOrCreateView(context, view, policy);
		clockView.setModel(tile);
		return clockView;
	}
}
