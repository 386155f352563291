/*
 * Carries an app tile along with the category it left and the category it moved to, as a gated
 * event with no save step of its own.
 */
package net.brivilin.launcher.viewmodels.events;

import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.models.Category;
import net.brivilin.launcher.viewmodels.AppTile;

public class AppTileChangedEvent extends GatedEvent {
    public final AppTile tile;
    public final Category oldCategory;
    public final Category newCategory;

    public AppTileChangedEvent(AppTile tile, Category oldCategory, Category newCategory) {
        this.tile = tile;
        this.oldCategory = oldCategory;
        this.newCategory = newCategory;
    }
}
