/*
 * Pairs a tile with a drawable icon in a gated event, so listeners receive both together. Nothing
 * is saved.
 */
package net.brivilin.launcher.viewmodels.events;

import android.graphics.drawable.Drawable;

import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.viewmodels.Tile;

public class TileIconEvent extends GatedEvent {
    public final Tile tile;
    public final Drawable icon;

    public TileIconEvent(Tile tile, Drawable icon) {
        this.tile = tile;
        this.icon = icon;
    }
}
