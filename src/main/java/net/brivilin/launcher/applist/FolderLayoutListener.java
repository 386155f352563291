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
     * Resuming does nothing, so the layout lock taken in suspend is not released here.
     */
    @Override
    public void resume() {
    }

    //endregion
}
