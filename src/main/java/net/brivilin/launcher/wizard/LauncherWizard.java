package net.brivilin.launcher.wizard;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import java.lang.ref.WeakReference;

import net.brivilin.launcher.LauncherActivity;

/**
 * The default-home wizard. show() resets the stored home choice and opens the home chooser that
 * matches the platform version; the open chooser is the overlay that removeOverlay() closes.
 */
public class LauncherWizard {
	/**
	 * Created lazily by getInstance; this one instance holds the overlay reference for all
	 * callers.
	 */
	private static LauncherWizard instance;

	// The chooser on screen, recorded by WizardPosition once it has been laid out.
	private WeakReference<Activity> overlay;

	public static synchronized LauncherWizard getInstance() {
		if (instance == null) {
			instance = new LauncherWizard();
		}
		return instance;
	}

	/**
	 * Does nothing when the wizard was shown before or this launcher already is the default home.
	 * Otherwise marks it shown, makes Android forget the stored home (preselecting this launcher
	 * where the platform allows) and starts the chooser.
	 */
	public void show(LauncherActivity activity) {
		DefaultLauncherCheck decision = new DefaultLauncherCheck(activity);
		if (!decision.shouldPromptDefault()) {
			return;
		}
		// Marked before the chooser starts, so the wizard is not offered again even if the chooser
		// is left without a choice.
		decision.setWizardShown(true);
		new DefaultHomeManager(activity).applyDefaultHome();
		activity.startActivity(new Intent(activity, chooserFor(Build.VERSION.SDK_INT)));
	}

	/**
	 * The chooser with the look of the platform version: 5.0 and later, 4.2 to 4.4, or older.
	 */
	static Class<? extends Activity> chooserFor(int sdkInt) {
		// Example: API 19 gets ResolverActivity17, and API 16 gets ResolverActivity.
		if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
			return ResolverActivity21.class;
		}
		if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return ResolverActivity17.class;
		}
		return ResolverActivity.class;
	}

	synchronized void setOverlay(Activity chooser) {
		// Weak, so a finished chooser can still be garbage-collected while the wizard refers to
		// it.
		overlay = new WeakReference<Activity>(chooser);
	}

	/**
	 * Closes the chooser if it is still open.
	 */
	public synchronized void removeOverlay() {
		Activity chooser = overlay != null ? overlay.get() : null;
		// Cleared before finishing, so a second call finds nothing and does nothing.
		overlay = null;
		if (chooser != null && !chooser.isFinishing()) {
			chooser.finish();
		}
	}
}
