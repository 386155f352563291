/*
 * Takes the user to the boost tile and starts a boost: closes the drawer if open, then uses the
 * first BoostTile in the model, or adds one to the current screen when none exists.
 */
package net.brivilin.launcher;

import net.brivilin.launcher.desktop.ScreenSelectedEvent;
import net.brivilin.launcher.icons.ThreadHelper;
import net.brivilin.launcher.viewmodels.BoostTile;
import net.brivilin.launcher.viewmodels.Dock;
import net.brivilin.launcher.viewmodels.LauncherModel;
import net.brivilin.launcher.viewmodels.Screen;
import net.brivilin.launcher.viewmodels.Tile;
import net.brivilin.launcher.viewmodels.Container;

public class ShowHomeAction extends ActivityAction {
  @Override
  public void onEvent(LauncherActivity activity) {
    if (activity.drawerOpen) {
      new ShowDesktopAction().onEvent(activity);
    }

    BoostTile homeTile = null;
    LauncherModel model = LauncherModel.getInstance();
    // Only the first BoostTile found is used; any others are ignored.
    for (Tile tile : model.collectTiles()) {
      if (tile instanceof BoostTile) {
        homeTile = (BoostTile) tile;
        break;
      }
    }

    if (homeTile != null) {
      Container owner = homeTile.getOwner();
      // In the dock no screen change is needed; on a screen that screen is selected first; for any
      // other owner type no boost is started.
      if (owner instanceof Dock) {
        homeTile.startBoostIfNeeded();
      } else if (owner instanceof Screen) {
        new ScreenSelectedEvent((Screen) owner).publish();
        homeTile.startBoostIfNeeded();
      }
    } else {
      homeTile = BoostTile.create();
      Screen screen = model.addTile(activity.getCurrentScreenIndex(),
          homeTile);

      // For a new tile, the screen selection and boost run 500 ms later through ShowHomeScreenTask
      // instead of at once.
      ThreadHelper.getInstance().getMainHandler().postDelayed(
          new ShowHomeScreenTask(this, screen, homeTile), 500);
    }
  }


}
