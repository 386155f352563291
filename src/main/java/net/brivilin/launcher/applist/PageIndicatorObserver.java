/*
 * Data-set observer that rebuilds a page indicator's tabs each time the observed adapter reports a
 * change, so the tabs follow the category list.
 */
package net.brivilin.launcher.applist;

import android.database.DataSetObserver;

import net.brivilin.shared.pageindicator.PageIndicator;

class PageIndicatorObserver extends DataSetObserver {

    //region Variables

    private final PageIndicator indicator;

    //endregion

    //region Constructor

    public PageIndicatorObserver(PageIndicator indicator) {
        this.indicator = indicator;
    }

    //endregion

    //region Implementation

    @Override
    public void onChanged() {
        indicator.populateTabs();
    }

    //endregion
}
