package net.brivilin.launcher;

/**
 * Main-thread task that reports show (true) or hide (false).
 */
class SaveReadyStateTask implements Runnable {
  final LauncherDataLoader owner;
  final boolean ready;

  SaveReadyStateTask(LauncherDataLoader owner, boolean state) {
    this.owner = owner;
    this.ready = state;
  }

  @Override
  public void run() {
    owner.notifyShowState(ready);
  }
}
