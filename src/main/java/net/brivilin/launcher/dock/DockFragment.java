package net.brivilin.launcher.dock;

import net.brivilin.launcher.desktop.ScreenFragment;
import net.brivilin.launcher.viewmodels.LauncherModel;
import net.brivilin.launcher.viewmodels.GridContainer;

/**
 * The dock below the pages: a one-row cell layout showing the dock's tiles, as icons only.
 */
public class DockFragment extends ScreenFragment {
    /**
     * Shows the shared dock from LauncherModel rather than a screen, so setScreen does not change
     * what this page shows.
     */
    @Override
    protected GridContainer getModel() {
        return LauncherModel.getInstance().getDock();
    }
}
