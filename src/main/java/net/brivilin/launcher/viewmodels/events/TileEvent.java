/*
 * Wraps a single tile in a gated event that has no save step.
 */
package net.brivilin.launcher.viewmodels.events;

import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.viewmodels.Tile;

public class TileEvent extends GatedEvent {

	public final Tile tile;
	
	public TileEvent(Tile v) {
		tile = v;
	}
}
