package net.brivilin.launcher.desktop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a system screen about one package, such as its details or its uninstall prompt.
 */
public class PackageActionShortcut {
    private final String action;
    private final String packageName;

    public PackageActionShortcut(String action, String packageName) {
        this.action = action;
        this.packageName = packageName;
    }

    public void launch(Context context) {
        // The action gets a package URI, "package:" followed by the package name.
        Intent intent = new Intent(action, Uri.parse("package:" + packageName));
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
