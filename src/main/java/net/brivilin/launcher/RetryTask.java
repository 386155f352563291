package net.brivilin.launcher;

/**
 * Runnable that makes one retry attempt and queues the next one if that attempt found no tile.
 */
class RetryTask implements Runnable {
  private static final int MAX_RETRY_COUNT = 100;
  final RetryScheduler owner;

  RetryTask(RetryScheduler owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    ++owner.retryCount;
    // retryCount rises before the check, so tryRetry runs at most 99 times, about one second
    // apart.
    if ((owner.retryCount < MAX_RETRY_COUNT) && !owner.tryRetry()) {
      owner.scheduleRetry();
    }
  }
}
