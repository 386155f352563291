/*
 * Runnable posted to the main thread by LauncherDataLoader; it calls notifyLoadState, so true
 * means onLoadStart and false onLoadEnd.
 */
package net.brivilin.launcher;

class NotifyLoadStateTask implements Runnable {
  final LauncherDataLoader owner;
  final boolean loading;

  NotifyLoadStateTask(LauncherDataLoader owner, boolean state) {
    this.owner = owner;
    this.loading = state;
  }

  @Override
  public void run() {
    owner.notifyLoadState(loading);
  }
}
