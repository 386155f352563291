/*
 * Delayed step of ShowHomeAction for a newly added boost tile: publishes the selection of the
 * screen holding it, then starts the boost, in the same order as the on-screen case.
 */
package net.brivilin.launcher;

import net.brivilin.launcher.desktop.ScreenSelectedEvent;
import net.brivilin.launcher.viewmodels.BoostTile;
import net.brivilin.launcher.viewmodels.Screen;

class ShowHomeScreenTask implements Runnable {
  final ShowHomeAction owner;
  final Screen screen;
  final BoostTile homeTile;

  ShowHomeScreenTask(ShowHomeAction owner, Screen screen, BoostTile homeTile) {
    this.owner = owner;
    this.screen = screen;
    this.homeTile = homeTile;
  }

  @Override
  public void run() {
    new ScreenSelectedEvent(screen).publish();
    homeTile.startBoostIfNeeded();
  }
}
