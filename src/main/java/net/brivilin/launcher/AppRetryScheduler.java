/*
 * Lazily creates the single RetryScheduler returned by RetryScheduler.getInstance; its init
 * registers the instance on the event bus so it can receive CleanEvent.
 */
package net.brivilin.launcher;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppRetryScheduler extends RetryScheduler {
  private static AppRetryScheduler instance;
  private Context context;

  private AppRetryScheduler(Context context) {
    this.context = context;
  }

  public static AppRetryScheduler obtain(Context context) {
    if (instance == null) {
      // The view-change notifier is set to null during construction and init, then restored.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance = new AppRetryScheduler(context.getApplicationContext());
      instance.init();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance;
  }

  private void init() {
    register();
  }
}
