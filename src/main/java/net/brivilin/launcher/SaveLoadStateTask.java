package net.brivilin.launcher;

/**
 * Main-thread task that reports load start (true) or load end (false).
 */
class SaveLoadStateTask implements Runnable {
  final LauncherDataLoader owner;
  final boolean loading;

  SaveLoadStateTask(LauncherDataLoader owner, boolean state) {
    this.owner = owner;
    this.loading = state;
  }

  @Override
  public void run() {
    owner.notifyLoadState(loading);
  }
}
