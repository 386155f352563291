package net.brivilin.launcher.applist;

import net.brivilin.launcher.Suspendable;

class FolderLayoutListener implements Suspendable {

    //region Variables

    final FolderCellLayout layout;

    //endregion

    //region Constructor

    FolderLayoutListener(FolderCellLayout layout) {
        this.layout = layout;
    }

    //endregion

    //region Implementation

    @Override
    public void suspend() {
        layout.lockLayout();
    }

    /**
     * Resuming does nothing: a folder holds no widget views to make again.
     */
    @Override
    public void resume() {
    }

    //endregion
}
