/*
 * Event that carries one category pager adapter and hands each changed folder collection to its
 * updateCategories, which replaces the pager's list and drops fragments of removed folders.
 */
package net.brivilin.launcher.applist;

import java.util.Collection;

import net.brivilin.launcher.events.GenericEventBase;
import net.brivilin.launcher.viewmodels.Folder;

public class CategoriesUpdateListener extends GenericEventBase<Collection<Folder>> {

    //region Variables

    private final CategoryPagerAdapter adapter;

    //endregion

    public CategoriesUpdateListener(CategoryPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onCategoriesChanged(Collection<Folder> categories) {
        adapter.updateCategories(categories);
    }
}
