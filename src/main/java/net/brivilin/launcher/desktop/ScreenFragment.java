package net.brivilin.launcher.desktop;

import android.support.v4.app.Fragment;

import net.brivilin.launcher.LauncherActivity;
import net.brivilin.launcher.viewmodels.GridContainer;
import net.brivilin.launcher.viewmodels.Screen;
import net.brivilin.shared.DeviceUtils;

/**
 * One page of the desktop: a cell layout showing its screen's tiles. ScreenFragment_ binds the
 * layout.
 */
public class ScreenFragment extends Fragment {
    protected DesktopCellLayout cellLayout;
    private Screen screen;
    private ScreenAdapter adapter;

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    /**
     * The container this page shows.
     */
    protected GridContainer getModel() {
        // Subclasses override this to show another container, as DockFragment does with the dock.
        return screen;
    }

    public DesktopItem getDesktopItem() {
        // Before the view is bound, or after it is destroyed, callers get DesktopItem.EMPTY rather
        // than null.
        return cellLayout == null ? DesktopItem.EMPTY : cellLayout;
    }

    /**
     * Runs once the cell layout is bound: sizes its grid and fills it.
     */
    protected void bindLayout() {
        // The model and cell size are bound before reload sets the adapter, so the grid is sized
        // before tiles arrive.
        cellLayout.bindModel(getModel(), DeviceUtils.getCellWidth(), DeviceUtils.getCellHeight());
        // The host activity must be a LauncherActivity, or this cast throws ClassCastException.
        cellLayout.setDragController(((LauncherActivity) getActivity()).getDragController());
        reload();
    }

    /**
     * Shows the container's tiles again through a new adapter.
     */
    public void reload() {
        // Does nothing until the view is bound, because bindLayout calls this again once it is.
        if (cellLayout == null) {
            return;
        }
        if (adapter != null) {
            // The old adapter is destroyed before a new one replaces it, so only one is ever live.
            adapter.destroy();
        }
        adapter = new ScreenAdapter(getActivity(), getModel());
        cellLayout.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
        // Cleared so reload and getDesktopItem treat the view as gone until it is bound again.
        cellLayout = null;
        super.onDestroyView();
    }
}
