/*
 * Base for launcher grid tiles: it stores the tile's size, its position and a link to the
 * TileContainer that placed it, and containers set both through setContainer and setPosition. The
 * position reads as INVALID whenever no container is set, and removeSelf asks the container to
 * remove the tile, posting deletedEvent only when that succeeds.
 */
package net.brivilin.launcher.viewmodels;

import com.google.gson.JsonElement;

import net.brivilin.launcher.GatedEventDispatcher;
import net.brivilin.launcher.report.ReportMarker;
import net.brivilin.launcher.analytics.JsonBuilder;
import net.brivilin.launcher.viewmodels.events.TileEvent;
import net.brivilin.launcher.viewmodels.policy.TilePolicy;

public abstract class Tile implements ReportMarker {
    private TileContainer container;
    public final GatedEventDispatcher<TileEvent> deletedEvent = GatedEventDispatcher.create(this, "Tile Deleted");
    /**
     * Kept even after removal, though getPosition hides it while the tile has no container.
     */
    private GridPosition position = GridPosition.INVALID;
    private GridSize size;

    public abstract TileViewFactory getViewFactory();

    public abstract TilePolicy getPolicy();

    public abstract JsonBuilder<? extends JsonElement> getProto();

    public Tile(GridSize size) {
        this.size = size;
    }

    public Container getOwner() {
        return container == null ? null : container.getOwner();
    }

    /**
     * Package-private, so only code in this package, such as the containers, attaches or detaches
     * a tile.
     */
    void setContainer(TileContainer container) {
        this.container = container;
    }

    public boolean isInContainer() {
        return container != null;
    }

    public GridPosition getPosition() {
        return !isInContainer() ? GridPosition.INVALID : this.position;
    }

    public void setPosition(GridPosition position) {
        this.position = position;
    }

    public boolean removeSelf() {
        boolean deleted = false;
        if (isInContainer()) {
            // Removal uses the tile's own position, so it depends on the container still holding
            // the tile there.
            if (this.container.removeAt(getPosition()) != null) {
                deleted = true;
            } else {
                deleted = false;
            }
            if (deleted) {
                notifyDeleted();
            }
        }
        return deleted;
    }

    protected void notifyDeleted() {
        this.deletedEvent.post(new TileEvent(this));
    }

    public GridSize getSize() {
        return this.size;
    }

    public boolean isVisible() {
        return true;
    }
}
