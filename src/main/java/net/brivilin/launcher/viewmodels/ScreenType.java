/*
 * Main and secondary screens keep the defaults (isDeletable true, SystemScreenPolicy); standard
 * screens override both. ScreenList.removeScreen removes a screen only when isDeletable returns
 * false.
 */
package net.brivilin.launcher.viewmodels;

import net.brivilin.launcher.viewmodels.policy.ContainerPolicy;

public enum ScreenType {
    MAIN_SCREEN,
    SECONDARY_SCREEN,
    STANDARD_SCREEN {
        @Override
        public boolean isDeletable() {
            return false;
        }

        @Override
        public ContainerPolicy getPolicy() {
            return ContainerPolicy.NormalScreenPolicy;
        }
    };

    public boolean isDeletable() {
        return true;
    }

    public ContainerPolicy getPolicy() {
        return ContainerPolicy.SystemScreenPolicy;
    }
}
