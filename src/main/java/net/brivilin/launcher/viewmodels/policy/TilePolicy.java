/*
 * Classifies tiles by behaviour. Each constant says whether its tile can be dragged, resized or
 * stacked, whether it is fixed, locked or removable, and which TileType it maps to. matches(model)
 * tests another tile against this policy: app, folder, unit and removable-unit policies ask
 * whether that tile's own policy can stack, and the rest always refuse. isHidden folds the locked,
 * user-app and removable answers together with a visibility flag.
 */
package net.brivilin.launcher.viewmodels.policy;

import net.brivilin.launcher.ZenApplication_;
import net.brivilin.launcher.database.TileType;
import net.brivilin.launcher.icons.AppRegistryProvider;
import net.brivilin.launcher.viewmodels.AppTile;
import net.brivilin.launcher.viewmodels.Tile;

public enum TilePolicy {
    AppTilePolicy {
        @Override
        public boolean matches(Tile model) {
            // True for any tile whose policy keeps the default canStack, namely app, more-apps,
            // unit and removable-unit tiles; widget, folder, recent, clean and clock tiles give
            // false.
            return model.getPolicy().canStack();
        }

        @Override
        public boolean isLocked() {
            // Being locked makes isHidden true for app tiles whatever the source or visibility.
            return true;
        }

        @Override
        public boolean isUserApp(Object source) {
            // Only an AppTile source can count as a user app: its package is looked up in the app
            // registry for the application context and counts unless the registry reports it as a
            // system app; any other object, null included, gives false.
            if (source instanceof AppTile) {
                String packageName = ((AppTile) source).getComponentName().getPackageName();
                AppRegistryProvider appRegistryProvider = AppRegistryProvider.getInstance(ZenApplication_.getInstance().getApplicationContext());
                return !appRegistryProvider.isPackageSystemApp(packageName);
            }
            return false;
        }

        @Override
        public TileType getType() {
            return TileType.APP_TILE;
        }
    },
    /**
     * Widgets cannot be dragged, resized or stacked, are removable, and never match another tile.
     */
    WidgetTilePolicy {
        @Override
        public boolean matches(Tile model) {
            return false;
        }

        @Override
        public boolean isResizable() {
            return false;
        }

        @Override
        public boolean isDraggable() {
            return false;
        }

        @Override
        public boolean canStack() {
            return false;
        }

        @Override
        public boolean isRemovable() {
            return true;
        }

        @Override
        public TileType getType() {
            return TileType.WIDGET_TILE;
        }
    },
    FolderTilePolicy {
        @Override
        public boolean matches(Tile model) {
            return model.getPolicy().canStack();
        }

        @Override
        public boolean canStack() {
            return false;
        }

        @Override
        public TileType getType() {
            return TileType.FOLDER_TILE;
        }
    },
    RecentTilePolicy {
        @Override
        public boolean matches(Tile model) {
            return false;
        }

        @Override
        public boolean canStack() {
            return false;
        }

        // Maps to the same TileType as folder tiles.
        @Override
        public TileType getType() {
            return TileType.FOLDER_TILE;
        }
    },
    MoreAppsTilePolicy {
        @Override
        public boolean matches(Tile model) {
            return false;
        }

        @Override
        public boolean isFixed() {
            return true;
        }

        @Override
        public TileType getType() {
            // Returns null, so this tile has no TileType for callers to store.
            return null;
        }
    },
    UnitTilePolicy {
        @Override
        public boolean matches(Tile model) {
            return model.getPolicy().canStack();
        }

        // Unit and removable-unit policies differ only in this answer.
        @Override
        public boolean isRemovable() {
            return false;
        }

        @Override
        public TileType getType() {
            return TileType.SIMPLE_TILE;
        }
    },
    RemovableUnitTilePolicy {
        @Override
        public boolean matches(Tile model) {
            return model.getPolicy().canStack();
        }

        @Override
        public boolean isRemovable() {
            return true;
        }

        @Override
        public TileType getType() {
            return TileType.SIMPLE_TILE;
        }
    },
    CleanTilePolicy {
        // Returns the same true as the default isDraggable; the clock tile's override does the
        // same.
        @Override
        public boolean isDraggable() {
            return true;
        }

        @Override
        public boolean matches(Tile model) {
            return false;
        }

        @Override
        public boolean isRemovable() {
            return true;
        }

        @Override
        public boolean canStack() {
            return false;
        }

        @Override
        public TileType getType() {
            return TileType.SIMPLE_TILE;
        }
    },
    ClockTilePolicy {
        @Override
        public boolean isDraggable() {
            return true;
        }

        @Override
        public boolean matches(Tile model) {
            return false;
        }

        @Override
        public boolean isRemovable() {
            return true;
        }

        // Unlike the clean tile, the clock tile also refuses resizing.
        @Override
        public boolean isResizable() {
            return false;
        }

        @Override
        public boolean canStack() {
            return false;
        }

        @Override
        public TileType getType() {
            return TileType.SIMPLE_TILE;
        }
    };


    public boolean isDraggable() {
        return true;
    }

    /**
     * Each constant must implement this; the argument's own policy is read through getPolicy.
     */
    public abstract boolean matches(Tile model);

    public boolean isFixed() {
        return false;
    }

    public boolean canStack() {
        return true;
    }

    /**
     * True when any of locked, user app or removable holds, or when visible is false. For example,
     * a folder tile with visible true gives false, while widget, removable-unit, clean and clock
     * tiles are removable and so are always hidden.
     */
    public boolean isHidden(Object source, boolean visible) {
        return isLocked() || isUserApp(source) || isRemovable() || !visible;
    }

    public boolean isUserApp(Object source) {
        return false;
    }

    public boolean isRemovable() {
        return false;
    }

    public boolean isLocked() {
        return false;
    }

    public boolean isResizable() {
        return true;
    }

    /**
     * Abstract, so each constant has to name its TileType; the more-apps tile names none.
     */
    public abstract TileType getType();
}
