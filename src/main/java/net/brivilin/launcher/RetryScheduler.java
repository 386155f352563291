/*
 * After the first CleanEvent, tries once a second to start a boost on the BoostTile the loader
 * set, provided the app allows auto-boost.
 */
package net.brivilin.launcher;

import net.brivilin.launcher.events.Bus;
import net.brivilin.launcher.icons.ThreadHelper;
import net.brivilin.launcher.viewmodels.BoostTile;
import net.brivilin.launcher.views.clean.CleanEvent;

public class RetryScheduler {
  private BoostTile listener;
  private boolean started;
  /**
   * Counts attempts; RetryTask increments it and stops once it reaches its limit.
   */
  int retryCount = 0;

  public static RetryScheduler getInstance() {
    return AppRetryScheduler.obtain(ZenApplication.getApp());
  }

  protected void register() {
    Bus.registerSubscriber(this);
  }

  /**
   * Unregistering after the first CleanEvent means later ones never arrive; if auto-boost was off
   * then, no retry chain ever starts.
   */
  public void onEventMainThread(CleanEvent event) {
    startOnce();
    Bus.unregisterSubscriber(this);
  }

  public synchronized void setListener(BoostTile listener) {
    this.listener = listener;
  }

  /**
   * The started flag stops a second call from queuing another retry chain.
   */
  private void startOnce() {
    if (ZenApplication.getApp().shouldAutoBoost() && !started) {
      started = true;
      scheduleRetry();
    }
  }

  final void scheduleRetry() {
    ThreadHelper.getInstance().getMainHandler().postDelayed(new RetryTask(this), 1000L);
  }

  /**
   * Shares the lock with setListener; returns false while no tile is set, which makes RetryTask
   * reschedule.
   */
  final synchronized boolean tryRetry() {
    if (listener != null) {
      listener.startBoostIfNeeded();
      return true;
    }
    return false;
  }
}
