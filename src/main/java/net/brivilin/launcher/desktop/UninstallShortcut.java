/*
 * Package shortcut that carries the standard Intent.ACTION_DELETE action for the given package
 * name.
 */
package net.brivilin.launcher.desktop;

import android.content.Intent;

public class UninstallShortcut extends PackageActionShortcut {

    public UninstallShortcut(String packageName) {
        super(Intent.ACTION_DELETE, packageName);
    }
}
