/*
 * Tries to make this launcher the home app. It enables and then disables the FakeHome component,
 * then, on KitKat and later, reads the platform's last chosen home activity. When that activity
 * belongs to another package, it records this app's LauncherActivity_ as the last choice. Both the
 * read and the write go through IPackageManager by reflection, with the instance taken from
 * AppGlobals.getPackageManager. The constructor's Context supplies the package manager, package
 * name and content resolver.
 */
package net.brivilin.launcher.wizard;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.lang.reflect.Method;

import net.brivilin.launcher.LauncherActivity_;

public class DefaultHomeManager {
	private Context context;

	public DefaultHomeManager(Context context) {
		this.context = context;
	}

	/**
	 * FakeHome ends up disabled before forceHomeChoice runs, and DONT_KILL_APP keeps this process
	 * alive through both state changes.
	 */
	public void applyDefaultHome() {
		setFakeHomeEnabled(true);
		setFakeHomeEnabled(false);
		forceHomeChoice();
	}

	public void setFakeHomeEnabled(boolean isEnabled) {
		ComponentName compName = new ComponentName(context, FakeHome.class);
		context.getPackageManager().setComponentEnabledSetting(compName,
			      isEnabled?PackageManager.COMPONENT_ENABLED_STATE_ENABLED:PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
			      PackageManager.DONT_KILL_APP);
	}
	
	/**
	 * Try to setLastChosenLauncher if -not- the current home
	 * 
	 * @return true if we successfully called
	 */
	public boolean forceHomeChoice() {
		// Returns false below API 19, when the current home can't be read (null), or when this
		// package is already the last chosen home; only otherwise does it return the write's
		// outcome.
		if (isKitKatOrLater()) {
			String currentHome = getCurrentHomePackage(context);
			if (currentHome != null && !currentHome.equals(context.getPackageName())) {
				return setLastChosenLauncher();
			}
		}
		return false;
	}
	
	public boolean setLastChosenLauncher() {
		try {

			// Variables for the call
			IntentFilter homeFilter = new IntentFilter();
			homeFilter.addAction(Intent.ACTION_MAIN);
			homeFilter.addCategory(Intent.CATEGORY_HOME);
			homeFilter.addCategory(Intent.CATEGORY_DEFAULT);

			// Filter match quality: empty category with normal adjustment
			int MATCH_QUALITY = 0x00108000;
			Class<?>[] argTypes = new Class[] {Intent.class, String.class, int.class, IntentFilter.class, int.class, ComponentName.class};
			// Looked up by name with exactly these six parameter types; if no such method exists,
			// the exception reaches the catch and the result is false.
			Method method = Class.forName("android.content.pm.IPackageManager").getMethod("setLastChosenActivity", argTypes);
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			// This component is also passed as the last argument, so LauncherActivity_ is what
			// gets recorded as chosen.
			intent.setComponent(new ComponentName(context, LauncherActivity_.class));
			String intentType = intent.resolveTypeIfNeeded(context.getContentResolver());
			Object[] args = new Object[] { intent, intentType, PackageManager.MATCH_DEFAULT_ONLY, homeFilter, MATCH_QUALITY, intent.getComponent()};

			// Get the current PackageManager object
			Class<?> activityThreadClass = Class.forName("android.app.AppGlobals");
			Method pmMethod = activityThreadClass.getMethod("getPackageManager");
			Object currentIPM = pmMethod.invoke(activityThreadClass);
			method.invoke(currentIPM, args);

			// True only means the reflective call returned without throwing.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	private boolean isKitKatOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}
	
	/**
	 * Returns the package of the last chosen home activity, or null on any failure. If the call
	 * returns null, the field access below throws and the catch turns that into null too. The
	 * parameter shadows the field.
	 */
	public String getCurrentHomePackage(Context context) {
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setComponent(null);
			intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);


			Class<?>[] argTypes = new Class[] {Intent.class, String.class, int.class};
			String cmpFunction = "getLastChosenActivity";
			Method method = Class.forName("android.content.pm.IPackageManager").getMethod(cmpFunction, argTypes);

			Class<?> activityThreadClass = Class.forName("android.app.AppGlobals");
			Method pmMethod = activityThreadClass.getMethod("getPackageManager");
			Object currentIPM = pmMethod.invoke(activityThreadClass);

			String intentType = intent.resolveTypeIfNeeded(context.getContentResolver());
			ResolveInfo resolveInfo = (ResolveInfo)method.invoke(currentIPM, new Object[] {intent, intentType, PackageManager.MATCH_DEFAULT_ONLY});
			return resolveInfo.activityInfo.packageName;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
