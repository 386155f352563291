/*
 * Publishes a tile click with the tile's own JSON, its container's properties and its position.
 * putBuilder reparents those builders under this object, so send publishes the whole event. No app
 * id, schema or version is added.
 */
package net.brivilin.launcher.analytics;

import net.brivilin.launcher.ZenApplication;
import net.brivilin.launcher.viewmodels.Tile;

public class TileClickEvents {

    public static void reportTileClick(Tile tile) {
        JsonBuilder.newObject()
                .putString("type", "event")
                .putString("event", "tile.click")
                .putString("user", ZenApplication.getAndroidId())
                .putString("time", JsonBuilder.currentTime())
                .putBuilder("tile", tile.getProto())
                .putBuilder("container", tile.getOwner().getProperties())
                .putBuilder("position", tile.getPosition().toJson())
                .send();
    }

}
