/*
 * Package shortcut that carries Android's application-details settings action for the given
 * package name.
 */
package net.brivilin.launcher.desktop;

import android.provider.Settings;

public class AppDetailsShortcut extends PackageActionShortcut {

    public AppDetailsShortcut(String packageName) {
        super(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageName);
    }
}
