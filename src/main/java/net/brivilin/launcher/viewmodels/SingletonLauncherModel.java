/*
 * Lazily builds one LauncherModel bound to the application context rather than to the caller's
 * context, and returns it on every later call.
 */
package net.brivilin.launcher.viewmodels;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SingletonLauncherModel extends LauncherModel {

	private static SingletonLauncherModel instance;

	private Context context;

	private SingletonLauncherModel(Context context) {
		this.context = context;
	}

	public static SingletonLauncherModel obtainFor(Context context) {
		if (instance == null) {
			// While the model is constructed, the annotation library's current view-change
			// notifier is set to null, and the previous one is restored afterwards.
			OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier((OnViewChangedNotifier)null);
			instance = new SingletonLauncherModel(context.getApplicationContext());
			instance.initialize();
			OnViewChangedNotifier.replaceNotifier(previous);
		}

		return instance;
	}

	private void initialize() {
	}
}
