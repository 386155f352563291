/*
 * When an event carrying the drawer arrives, opens a name editor over the category shown in the
 * drawer's pager. It does this only if that folder's policy allows renaming.
 */
package net.brivilin.launcher.applist;

import android.support.v4.app.FragmentTransaction;

import net.brivilin.launcher.R;
import net.brivilin.launcher.events.ValueEventSubscriber;
import net.brivilin.launcher.viewmodels.Folder;

public class CategoryNameChangeHandler extends ValueEventSubscriber<DrawerFragment> {

    @Override
    public void onEvent(DrawerFragment drawer) {
        Folder category = drawer.pagerAdapter.getCurrentCategory();
        if (category.getPolicy().isRenamable()) {
            FragmentTransaction transaction = drawer.getChildFragmentManager().beginTransaction();
            transaction.addToBackStack("change_name");
            CategoryNameChangeFragment fragment = CategoryNameChangeFragment_.builder().build();
            transaction.replace(R.id.change_name_fragment_container, fragment);
            transaction.commit();
            // commit only schedules the transaction, so the editor gets the current title as its
            // starting text before it is attached.
            fragment.showEditor(category.getTitle());
        }
    }
}
