/*
 * When an event carrying the drawer arrives, sets the title of the drawer's current category to
 * the given name and rebuilds the indicator tabs to show it.
 */
package net.brivilin.launcher.applist;

import net.brivilin.launcher.events.ValueEventSubscriber;
import net.brivilin.launcher.viewmodels.Folder;
import net.brivilin.launcher.viewmodels.TitleEditable;

public class CategoryRenamer extends ValueEventSubscriber<DrawerFragment> {

    //region Variables

    private final String newName;

    //endregion

    //region Constructor

    public CategoryRenamer(String newName) {
        this.newName = newName;
    }

    //endregion

    //region Handler

    @Override
    public void onEvent(DrawerFragment drawer) {
        // An empty name, or one equal to the current title, changes nothing and skips the tab
        // rebuild.
        if (!newName.isEmpty()) {
            Folder category = drawer.pagerAdapter.getCurrentCategory();
            String oldName = category.getTitle();
            if (!newName.equals(oldName)) {
                ((TitleEditable) category).setTitle(newName);
                drawer.indicator.populateTabs();
            }
        }
    }

    //endregion
}
