/*
 * Turns package names into launchable ComponentKeys by asking the shared AppRegistry for a
 * package's launcher activities and taking the first one. Package lists come from appSource, which
 * is set only by loadSources, so loadSources must run before getStoreApps or getDockApps. The
 * dock-specific activities (settings, photos, maps) come from fallbackSource. getDockApps combines
 * both sources into a list of up to six suggestions.
 */
package net.brivilin.launcher.viewmodels;

import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import net.brivilin.launcher.ZenApplication_;
import net.brivilin.launcher.icons.AppRegistry;
import net.brivilin.launcher.icons.AppRegistryProvider;
import net.brivilin.shared.ComponentKey;

public class AppSuggestions {
	protected AppLists appSource;
	protected ActivityResolver fallbackSource;
	/**
	 * Returns null when the package has no launcher activity. When it has several, only the first
	 * one in the registry's result is used.
	 */
	public static ComponentKey resolveApp(String packageName) {
		List<ResolveInfo> infos = getResolver().queryLauncherActivities(packageName);
		ComponentKey result = null;
		if(infos != null && infos.size() != 0) {
			ResolveInfo resolveInfo = infos.get(0);
			result = new ComponentKey(packageName, resolveInfo.activityInfo.name);
		}
		return result;
	}
	public static AppRegistry getResolver() {
		return AppRegistryProvider.getInstance(ZenApplication_.getInstance());
		
	}
	protected void loadSources() {
		appSource = AppLists.load();
	}
	public List<ComponentKey> getDockApps() {
		List<ComponentKey> suggestions = new ArrayList<ComponentKey>();
		// Market
		ComponentKey storeApp = getMarketApp();
		if(storeApp != null) {
			suggestions.add(storeApp);
		}
		// Settings
		ComponentKey toolApp = fallbackSource.resolveSettingsActivity();
		if(toolApp != null) {
			suggestions.add(toolApp);
		}
		// Example: the store and settings both resolve, so headerCount is 2 and at most 4 popular
		// apps are requested. With 3 found, the list is [p1, p2, p3, store, settings] and
		// tailCount is 3.
		final int headerCount = suggestions.size();
		List<ComponentKey> popularApps = getFallbackApps(6 - headerCount);
		suggestions.addAll(0, popularApps);
		int tailCount = suggestions.size() - headerCount;
		// Photos
		if(suggestions.size() < 6) {
			ComponentKey photoApp = fallbackSource.resolvePhotosActivity();
			if(photoApp != null) {
				// Inserting at tailCount places photos between the popular apps and the header
				// apps. In the example it makes the size 6, so maps is then skipped.
				suggestions.add(tailCount, photoApp);
			}
		}
		// Maps
		if(suggestions.size() < 6) {
			ComponentKey mapApp = fallbackSource.resolveMapsActivity();
			if(mapApp != null) {
				// Maps uses the same index, so when photos was added too, maps ends up before it.
				suggestions.add(tailCount, mapApp);
			}
		}
		return suggestions;
	}
	public List<ComponentKey> getStoreApps() {
		List<ComponentKey> suggestions = new ArrayList<ComponentKey>();
		List<String> apps = appSource.getZenTools();
		if(apps != null) {
			for (String appPackage : apps) {
				ComponentKey resolution = resolveApp(appPackage);
				if(resolution != null) {
					suggestions.add(resolution);
				}
			}
		}
		return suggestions;
	}
	protected ComponentKey getMarketApp() {
		return resolveApp("com.android.vending");
	}
	/**
	 * Packages that don't resolve are skipped and don't count toward maxCount. The loop stops as
	 * soon as maxCount apps have been found, and a null package list gives an empty result.
	 */
	protected List<ComponentKey> getFallbackApps(int maxCount) {
		List<ComponentKey> suggestions = new ArrayList<ComponentKey>();
		List<String> popularApps = appSource.getPopularPackages();
		if(popularApps == null) {
			return suggestions;
		}
		for (String appPackage : popularApps) {
			ComponentKey resolution = resolveApp(appPackage);
			if(resolution == null) {
				continue;
			}
			suggestions.add(resolution);
			if(suggestions.size() >= maxCount) {
				break;
			}
		}
		return suggestions;
	}
}
