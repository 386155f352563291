package net.brivilin.launcher.viewmodels.events;

import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.models.Category;
import net.brivilin.launcher.viewmodels.AppTile;

/**
 * Carries the tile with its category before and after the change.
 */
public class AppTileChangedEvent extends GatedEvent {
    public final AppTile tile;
    public final Category oldModel;
    public final Category newModel;

    public AppTileChangedEvent(AppTile tile, Category oldModel, Category newModel) {
        this.tile = tile;
        this.oldModel = oldModel;
        this.newModel = newModel;
    }
}
