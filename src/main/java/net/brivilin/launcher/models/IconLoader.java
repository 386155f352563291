/*
 * Loads icons for launchable activities off the main thread, then attaches them to the model's
 * entrances on the main thread. The background step queries the package manager with
 * AppLoader.LAUNCHER_INTENT, skips this launcher's own activities and asks AppRegistry for each
 * icon. The main-thread step matches entrances to icons by component and then publishes
 * IconsLoadedEvent.
 */
package net.brivilin.launcher.models;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import net.brivilin.launcher.ZenApplication;
import net.brivilin.launcher.icons.AppRegistry;
import net.brivilin.launcher.icons.ThreadHelper;
import net.brivilin.shared.ComponentKey;

public class IconLoader {
    public void loadIcons(final AppManager manager) {
        ThreadHelper.postToBackground(
            new Runnable() {
                @Override
                public void run() {
                    final AppRegistry registry = AppRegistry.getInstance();
                    String launcherPackage = ZenApplication.getContext().getPackageName();
                    // Filled completely before the post to the main thread and only read after it.
                    final Map<ComponentKey, Drawable> iconMap = Maps.newHashMap();
                    List<ResolveInfo> list = ZenApplication.getContext().getPackageManager().queryIntentActivities(
                            AppLoader.LAUNCHER_INTENT, PackageManager.GET_ACTIVITIES);
                    for (ResolveInfo info : list) {
                        String className = info.activityInfo.name;
                        String packageName = info.activityInfo.packageName;
                        // The launcher's own activities are left out, so none of its entrances get
                        // an icon here.
                        if (packageName.equals(launcherPackage)) {
                            continue;
                        }
                        Drawable icon = registry.loadIconFor(info);
                        iconMap.put(new ComponentKey(packageName, className), icon);
                    }
                    ThreadHelper.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            for (AppPackage pkg : manager.getPackages().values()) {
                                for (AppEntrance entrance : pkg.getEntrances().values()) {
                                    Drawable icon = iconMap.get(entrance.getComponent());
                                    // Entrances with no matching component keep whatever icon they
                                    // already had.
                                    if (icon != null) {
                                        entrance.setIcon(icon);
                                    }

                                }
                            }
                            // Published only after every entrance has been visited, so listeners
                            // see the icons already set.
                            new IconsLoadedEvent().publish();
                        }
                    });
                }
            }
        );
    }
}
