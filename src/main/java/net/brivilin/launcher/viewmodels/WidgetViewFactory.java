/*
 * Binds WidgetTile instances to WidgetView instances. A given view is reused only when it is a
 * WidgetView tagged with this same tile; otherwise a new one is created through WidgetHostManager
 * and tagged with the tile. createView throws, so a widget view can be obtained only by binding.
 */
package net.brivilin.launcher.viewmodels;

import android.content.Context;
import android.view.View;

import net.brivilin.launcher.views.widget.WidgetView;
import net.brivilin.launcher.viewmodels.policy.ContainerPolicy;

public class WidgetViewFactory extends TileViewFactory {
	@Override
	public Class<? extends View> getViewClass() {
		return WidgetView.class;
	}

	@Override
	public View createView(Context context, ContainerPolicy policy) {
		return createWidgetView(context, policy);
	}

	@Override
	public View bindView(Tile tile, Context context, View view, ContainerPolicy policy) {
		return reuseOrCreateView((WidgetTile) tile, context, view, policy);
	}

	public WidgetView reuseOrCreateView(WidgetTile tile, Context context, View view,
			ContainerPolicy policy) {
		WidgetView widgetView;
		// The tag records the owning tile, so a recycled view of another widget is never reused
		// for this one.
		if (!(view instanceof WidgetView) || view.getTag() != tile) {
			// Requires WidgetHostManager to have been created through getInstance, since
			// peekInstance returns null before that.
			widgetView = WidgetHostManager.peekInstance().createWidgetView(tile.info.getId());
			widgetView.setTag(tile);
		} else {
			widgetView = (WidgetView) view;
		}
		return widgetView;
	}

	public WidgetView createWidgetView(Context context, ContainerPolicy policy) {
		// Widget views need a tile's widget id, so plain creation is refused.
		throw new RuntimeException("Not support.");
	}
}
