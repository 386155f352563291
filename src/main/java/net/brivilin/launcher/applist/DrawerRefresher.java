/*
 * When an event carrying the drawer arrives, pops the drawer's child fragments through
 * popChildFragments.
 */
package net.brivilin.launcher.applist;

import net.brivilin.launcher.events.ValueEventSubscriber;

public class DrawerRefresher extends ValueEventSubscriber<DrawerFragment> {

    @Override
    public void onEvent(DrawerFragment drawer) {
        drawer.popChildFragments();
    }
}
