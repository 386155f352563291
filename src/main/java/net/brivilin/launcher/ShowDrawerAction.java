/*
 * Opens the app drawer for a given folder state, hiding the desktop fragment and fading the bar
 * colour from transparent to the app list background.
 */
package net.brivilin.launcher;

import android.support.v4.app.FragmentTransaction;

import net.brivilin.launcher.applist.DrawerFragment_;
import net.brivilin.launcher.viewmodels.Folder;

public class ShowDrawerAction extends ActivityAction {
  /**
   * Folder handed to the drawer fragment as its pending view model each time the action runs.
   */
  public final Folder drawerState;

  public ShowDrawerAction(Folder drawerState) {
    this.drawerState = drawerState;
  }

  @Override
  public void onEvent(LauncherActivity activity) {
    // The desktop container is disabled while the drawer is open; ShowDesktopAction enables it
    // again.
    activity.desktopContainer.setEnabled(false);
    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
    // On first use the drawer fragment is built, added to its container and given the desktop;
    // later runs only show the existing fragment, so it is added once.
    if (activity.drawerFragment == null) {
      activity.drawerFragment = DrawerFragment_.builder().build();
      transaction.add(R.id.drawer_fragment_container, activity.drawerFragment);
      activity.drawerFragment.setDesktop(activity.desktop);
    } else {
      transaction.show(activity.drawerFragment);
    }
    activity.drawerOpen = true;
    // The pending view model is set on every run, on a newly built fragment as well as on a reused
    // one.
    activity.drawerFragment.setPendingViewModel(drawerState);
    transaction.hide(activity.desktopFragment);

    transaction.commit();

    activity.backgroundTransition.animateBarColor(android.R.color.transparent,
        R.color.app_list_background);
  }

}
