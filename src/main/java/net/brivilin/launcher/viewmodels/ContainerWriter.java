/*
 * Persists a container by inserting each of its tiles into the DataStore, in iteration order.
 */
package net.brivilin.launcher.viewmodels;

import java.util.Iterator;

import net.brivilin.launcher.db.DataStore;

public class ContainerWriter {
	public void writeTiles(DataStore data, Container container) {
		for (Iterator<Tile> iterator = container.tiles.iterator(); iterator.hasNext();) {
			Tile tile = iterator.next();
			data.insertTile(tile);
		}
		
	}

}
