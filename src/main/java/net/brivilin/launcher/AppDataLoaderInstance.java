/*
 * Lazily creates and holds the single LauncherDataLoader that LauncherDataLoader.getInstance
 * returns, built with the application context so it does not keep an Activity alive.
 */
package net.brivilin.launcher;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppDataLoaderInstance extends LauncherDataLoader {
  private static AppDataLoaderInstance instance;
  private Context context;

  private AppDataLoaderInstance(Context context) {
    this.context = context;
  }

  public static AppDataLoaderInstance obtain(Context context) {
    if (instance == null) {
      // The view-change notifier is set to null for construction and init, then the previous
      // notifier is restored.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance = new AppDataLoaderInstance(context.getApplicationContext());
      instance.init();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance;
  }

  private void init() {
  }
}
