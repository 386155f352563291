/*
 * Lazily creates and holds the single DialogController returned by DialogController.getInstance,
 * keeping the application context rather than the caller's context.
 */
package net.brivilin.launcher;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppDialogController extends DialogController {
  private static AppDialogController instance;
  private Context context;

  private AppDialogController(Context context) {
    this.context = context;
  }

  public static AppDialogController obtain(Context context) {
    if (instance == null) {
      // The view-change notifier is set to null during construction and init, then put back as it
      // was.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance = new AppDialogController(context.getApplicationContext());
      instance.init();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance;
  }

  private void init() {
  }

}
