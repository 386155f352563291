/*
 * Mutable placement record for one view in a cell layout: its column and row, plus arrays of
 * column and row positions.
 */
package net.brivilin.launcher.applist;

import android.view.View;

class CellLayoutInfo {

    //region Variables

    public View view;
    public int column;
    public int row;
    public int[] columnPositions;
    public int[] rowPositions;

    //endregion

    //region Constructor

    public CellLayoutInfo(View view) {
        this.view = view;
    }

    //endregion
}
