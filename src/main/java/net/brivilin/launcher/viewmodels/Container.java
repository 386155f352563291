/*
 * Base class for tile containers. Storage and placement are delegated to a TileContainer, which
 * subclasses must supply through setTiles before any delegating method runs. Changes are announced
 * through gated event dispatchers, which the notify helpers post to. When a removal leaves the
 * container empty, a ConditionalTask is posted for it. Subclasses supply the policy and JSON
 * properties.
 */
package net.brivilin.launcher.viewmodels;

import java.util.Map;

import net.brivilin.launcher.GatedEventDispatcher;
import net.brivilin.launcher.analytics.JsonBuilder;
import net.brivilin.launcher.viewmodels.events.MessageEvent;
import net.brivilin.launcher.viewmodels.events.MultiTileMovedEvent;
import net.brivilin.launcher.viewmodels.events.TileAddedEvent;
import net.brivilin.launcher.viewmodels.events.TileMovedInContainerEvent;
import net.brivilin.launcher.viewmodels.events.TileRemovedEvent;
import net.brivilin.launcher.viewmodels.events.TileReplacedEvent;
import net.brivilin.launcher.viewmodels.events.ValueEvent;
import net.brivilin.launcher.viewmodels.policy.ContainerPolicy;
import net.brivilin.launcher.viewmodels.scheduling.ConditionalTask;

public abstract class Container {
	/**
	 * Package-visible so writers such as ContainerWriter can iterate it directly. It is null until
	 * setTiles is called.
	 */
	TileContainer tiles;

	public final ValueEvent<Container> containerChanged = ValueEvent.create(this, "Container Changed");
	public final GatedEventDispatcher<TileAddedEvent> tileAdded = GatedEventDispatcher.create(this, "Tile Added");
	public final GatedEventDispatcher<TileRemovedEvent> tileRemoved = GatedEventDispatcher.create(this, "Tile Removed");
	public final GatedEventDispatcher<TileMovedInContainerEvent> tileMoved = GatedEventDispatcher.create(this, "Tile Moved in Container");
	public final GatedEventDispatcher<MultiTileMovedEvent> tilesMoved = GatedEventDispatcher.create(this, "Tiles Moved in Container");
	public final GatedEventDispatcher<TileReplacedEvent> tileReplaced = GatedEventDispatcher.create(this, "Tile Replaced");
	public final GatedEventDispatcher<MessageEvent> tileDataChanged =GatedEventDispatcher.create(this, "tile data change");

	protected Container() {
		// Registers all six per-kind dispatchers with containerChanged. Subscribers can therefore
		// use one aggregate event instead of each specific one.
		containerChanged.addListeners(tileAdded, tileRemoved, tileMoved, tileReplaced, tilesMoved, tileDataChanged);
	}

	protected void setTiles(TileContainer tiles) {
		this.tiles = tiles;
	}

	public TileContainer getTiles() {
		return tiles;
	}
	public GridSize getLayout() {
		return tiles.getGridSize();
	}
	public boolean isEmpty() {
		return tiles.isEmpty();
	}
	public boolean addTile(Tile tile) {
		// The boolean result is whatever the TileContainer reports for the append or insert.
		return tiles.appendTile(tile);
	}
	public boolean placeTile(Tile tile, GridPosition position) {
		return tiles.insertTile(tile, position);
	}
	/**@see TileContainer#applyMoves(Map)*/
	public boolean placeTiles(Map<Tile, GridPosition> positions) {
		return getTiles().applyMoves(positions);
	}
	public boolean removeTile(Tile tile) {
		// Removes whatever tile sits at this tile's recorded position. It returns true only if
		// something was there.
		return removeTileAt(tile.getPosition()) != null;
	}
	
	/**
	 * Removes the tile at the given position; once the container is empty, a task is scheduled for it.
	 */
	public Tile removeTileAt(GridPosition position) {
		Tile t = tiles.removeAt(position);
		// Emptiness is checked after every removal, so each removal that leaves the container
		// empty posts its own task.
		if(isEmpty()) {
			notifyEmptied();
		}
		return t;
	}
	private void notifyEmptied() {
		new ConditionalTask(this).post();
	}
	protected void notifyTileAdded(Tile tile) {
		tileAdded.post(new TileAddedEvent(this, tile));
	}
	protected void notifyTileRemoved(Tile tile, GridPosition oldPosition) {
		tileRemoved.post(new TileRemovedEvent(this, tile, oldPosition));
	}
	protected void notifyTilesMoved(Map<Tile, GridPosition> moves) {
		tilesMoved.post(new MultiTileMovedEvent(this, moves));
	}
	protected void notifyTileReplaced(GridPosition position, Tile oldValue, Tile newValue) {
		tileReplaced.post(new TileReplacedEvent(this, position, oldValue, newValue));
	}
	protected void notifyTileDataChanged(String action) {
		// Unlike the other events, MessageEvent carries only the action string and not this
		// container.
		tileDataChanged.post(new MessageEvent(action));
	}
	public abstract ContainerPolicy getPolicy();
	public abstract JsonBuilder getProperties();
	/**
	 * Containers are unlocked by default. Subclasses may override this.
	 */
	public boolean isLocked() {
		return false;
	}
	/**
	 * Runs when the container is still empty once a removal's task runs; an empty container stays
	 * unless a subclass overrides this.
	 */
	public boolean handleEmpty() {
		return false;
	}
}
