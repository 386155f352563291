/*
 * Records a tile moving from one container to another. The gated event holds the tile and both
 * containers, has no save step and persists nothing.
 */
package net.brivilin.launcher.viewmodels.events;

import com.noveogroup.android.log.Logger;

import net.brivilin.launcher.events.GatedEvent;
import net.brivilin.launcher.viewmodels.Tile;
import net.brivilin.launcher.viewmodels.Container;
import net.brivilin.shared.logging.LogFactory;

public class TileMovedAcrossContainerEvent extends GatedEvent {

	private Logger logger = LogFactory.getLogger("TileMovedAcrossContainerEvent");
	
	public final Tile tile;
	public final Container fromContainer;
	public final Container toContainer;
	
	public TileMovedAcrossContainerEvent(Tile tile, Container fromContainer,
			Container toContainer) {
		this.tile = tile;
		this.fromContainer = fromContainer;
		this.toContainer = toContainer;
	}
	
}
