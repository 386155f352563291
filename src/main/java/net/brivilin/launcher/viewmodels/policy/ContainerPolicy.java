/*
 * Describes how each kind of container behaves: user and tool folders, recents, category folders,
 * system and normal screens, and the dock. For each kind it answers whether the container shows
 * tile names, allows reordering and resizing, accepts drops, can be removed and can be renamed.
 * Every answer defaults to true in the base methods, and each constant overrides only the answers
 * it changes.
 */
package net.brivilin.launcher.viewmodels.policy;

public enum ContainerPolicy {
    UserFolderPolicy,

    AplusToolFolderPolicy {
        @Override
        public boolean acceptsDrop() {
            return false;
        }

        @Override
        public boolean isRemovable() {
            return false;
        }
    },

    /**
     * Recents refuses reordering, drops, removal and renaming; its resize override returns the
     * same true as the default.
     */
    RecentPolicy{
        @Override
        public boolean allowsReorder() {
            return false;
        }
        @Override
        public boolean allowsResize() {
            return true;
        }
        @Override
        public boolean acceptsDrop() {
            return false;
        }
        @Override
        public boolean isRemovable() {
            return false;
        }
        @Override
        public boolean isRenamable() {
            return false;
        }
    },

    CategoryFolderPolicy,

    SystemScreenPolicy{
        @Override
        public boolean allowsResize() {
            return false;
        }
    },

    NormalScreenPolicy,

    /**
     * The dock is the only constant that hides tile names, and it also refuses resizing.
     */
    DockPolicy {
        @Override
        public boolean showsTileNames() {
            return false;
        }

        @Override
        public boolean allowsResize() {
            return false;
        }
    };

    public boolean showsTileNames() {
        return true;
    }

    public boolean allowsReorder() {
        return true;
    }

    public boolean allowsResize() {
        return true;
    }

    public boolean acceptsDrop() {
        return true;
    }

    /**
     * Whether an emptied folder takes its entrance tile off the screen.
     */
    public boolean isRemovable() {
        return true;
    }

    public boolean isRenamable() {
        return true;
    }
}
