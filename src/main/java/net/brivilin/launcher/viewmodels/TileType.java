/*
 * Lists the kinds of simple tiles that can be saved, each able to build a tile of its kind.
 * SimpleTileRecord stores a constant's ordinal, so reordering or inserting constants changes which
 * tile a saved row becomes, and new kinds belong at the end. With ten constants, stored codes run
 * from 0 (TYPE_FEED_BACK) to 9 (TYPE_SEARCH).
 */
package net.brivilin.launcher.viewmodels;

public enum TileType {
    TYPE_FEED_BACK {
        @Override
        public Tile create() {
            return FeedbackTile.create();
        }
    },
    TYPE_WALL_PAPER {
        @Override
        public Tile create() {
            return WallpaperTile.fromPreferences();
        }
    },
    TYPE_CLEANER {
        @Override
        public Tile create() {
            return BoostTile.create();
        }
    },
    TYPE_CLOCK {
        @Override
        public Tile create() {
            return AlarmClockTile.create();
        }
    },
    TYPE_ALLAPPS {
        @Override
        public Tile create() {
            return AllAppsTile.create();
        }
    },
    TYPE_BROWSER {
        @Override
        public Tile create() {
            return BrowserTile.create();
        }
    },
    TYPE_DIAL {
        @Override
        public Tile create() {
            return DialTile.create();
        }
    },
    TYPE_SMS {
        @Override
        public Tile create() {
            return SmsTile.create();
        }
    },
    TYPE_CAMERA {
        @Override
        public Tile create() {
            return CameraTile.create();
        }
    },
    TYPE_SEARCH {
        @Override
        public Tile create() {
            return SearchTile.create();
        }
    };

    public abstract Tile create();
}
