/*
 * Switches from the drawer back to the desktop: re-enables the desktop container, hides the search
 * bar, swaps the drawer fragment for the desktop fragment, and fades the bar colour to
 * transparent.
 */
package net.brivilin.launcher;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

public class ShowDesktopAction extends ActivityAction {
  private boolean animate = true;

  public ShowDesktopAction() {
    animate = true;
  }

  public ShowDesktopAction(boolean animate) {
    this.animate = animate;
  }

  @Override
  public void onEvent(LauncherActivity activity) {
    activity.desktopContainer.setEnabled(true);
    activity.searchBar.setVisibility(View.GONE);
    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    // Without a drawer fragment there is nothing to hide and drawerOpen is left unchanged; the
    // container, search bar and bar colour still change.
    if (activity.drawerFragment != null) {
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      // With animate false the fragments swap without custom animations.
      if (animate) {
        transaction.setCustomAnimations(R.anim.desktop_enter, R.anim.drawer_exit);
      }
      transaction.hide(activity.drawerFragment);
      activity.drawerOpen = false;
      transaction.show(activity.desktopFragment);
      transaction.commit();
    }
    activity.backgroundTransition.animateBarColor(R.color.app_list_background,
        android.R.color.transparent);
  }
}
