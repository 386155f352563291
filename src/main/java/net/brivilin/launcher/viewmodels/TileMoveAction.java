/*
 * A queued action that detaches a tile from its owner, which must not be null, and hands the tile
 * to the screen list for the stored index.
 */
package net.brivilin.launcher.viewmodels;

public class TileMoveAction extends ModelAction {

    private final Tile tile;

    private final int index;

    public TileMoveAction(Tile tile, int index) {
        this.tile = tile;
        this.index = index;
    }

    @Override
    public void onEvent(LauncherModel model) {
        Container container = tile.getOwner();
        container.removeTile(tile);
        model.getScreens().findOrCreateFor(this.index, this.tile);
    }
}
