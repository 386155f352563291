/*
 * Decides whether to show the default-launcher wizard by combining a stored wizard-shown flag with
 * a check of whether this app's package currently resolves as home. It also reports whether
 * automatic defaulting applies, based on API level or on Build.MANUFACTURER matching a fixed list.
 */
package net.brivilin.launcher.wizard;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.ArrayList;

import net.brivilin.launcher.ZenApplication;
import net.brivilin.launcher.ZenApplication_;
import net.brivilin.launcher.icons.AppRegistry;
import net.brivilin.launcher.preference.AppPreferences;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;

public class DefaultLauncherCheck {

	private ArrayList<String> mBlockedManufacturers = new ArrayList<String>();
	private BooleanPrefField wizardShown;

	public DefaultLauncherCheck(Context context) {
		wizardShown = new AppPreferences(context).isShowedDefaultLauncherWizard();
		mBlockedManufacturers.add("Meizu");
		mBlockedManufacturers.add("MIUI");
		mBlockedManufacturers.add("VIVO");
	}

	/**
	 * True when the wizard has not been shown yet and this app does not already resolve as home.
	 */
	public boolean shouldPromptDefault() {
		return !isPreferenceSet() && !isLauncherDefault();
	}

	public boolean isAutoDefaultSupported() {
		// True on API 21 and later whatever the manufacturer; below that, only for a listed
		// manufacturer.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || isBlockedManufacturer();
	}

	public boolean isBlockedManufacturer() {
		String manufacturer = Build.MANUFACTURER;
		// Exact, case-sensitive match against the three names added in the constructor.
		return mBlockedManufacturers.contains(manufacturer);
	}

	public boolean isLauncherDefault() {
		ZenApplication application = ZenApplication_.getInstance();
		ResolveInfo resolveInfo = AppRegistry.resolveHomeActivity(application);
		// False when no home activity resolves.
		return resolveInfo != null && resolveInfo.activityInfo.packageName.equals(application.getPackageName());
	}

	public boolean isPreferenceSet() {
		return wizardShown.get();
	}

	public void setWizardShown(boolean isShown) {
		wizardShown.put(isShown);
	}

}
