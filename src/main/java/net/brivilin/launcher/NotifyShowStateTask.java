package net.brivilin.launcher;

/**
 * Runnable posted to the main thread by LauncherDataLoader; it calls notifyShowState, so true
 * means onShow and false onHide.
 */
class NotifyShowStateTask implements Runnable {
  final LauncherDataLoader owner;
  final boolean ready;

  NotifyShowStateTask(LauncherDataLoader owner, boolean state) {
    this.owner = owner;
    this.ready = state;
  }

  @Override
  public void run() {
    owner.notifyShowState(ready);
  }
}
