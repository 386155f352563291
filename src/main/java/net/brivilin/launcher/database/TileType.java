/*
 * Names four tile kinds: app, simple, folder and widget tiles.
 */
package net.brivilin.launcher.database;

public enum TileType {
    APP_TILE,
    SIMPLE_TILE,
    FOLDER_TILE,
    WIDGET_TILE;
}
