/*
 * Creates and binds Android views for one tile type, reusing a previous view when its class
 * matches.
 */
package net.brivilin.launcher.viewmodels;

import android.content.Context;
import android.view.View;

import net.brivilin.launcher.viewmodels.policy.ContainerPolicy;

public abstract class TileViewFactory<T extends Tile, TView extends View> {
    public abstract TView bindView(T t, Context context, View view, ContainerPolicy viewProperties);

    public abstract TView createView(Context context, ContainerPolicy viewProperties);

    /**
     * Reuse also accepts any subclass of this class, since getOrCreateView tests with
     * isAssignableFrom.
     */
    public abstract Class<? extends View> getViewClass();

    // Reuses the given view when it has the expected class, otherwise creates a new one.
    public TView getOrCreateView(Context context, View previousView, ContainerPolicy viewProperties) {
        return (previousView == null || !getViewClass().isAssignableFrom(previousView.getClass())) ? createView(context, viewProperties) : (TView) previousView;
    }
}
