/*
 * Reacts to broadcasts about package installs, removals and changes, and about external-storage
 * apps, by updating the app model held by AppManager and sending analytics events.
 * registerReceivers registers one PackageChangedReceiver_ instance under two filters. The
 * subclass's onReceive sets the preferences field, reads the extras and calls the matching
 * handler; this class's own onReceive does nothing.
 */
package net.brivilin.launcher.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.noveogroup.android.log.Logger;

import net.brivilin.launcher.analytics.AnalyticsEvents;
import net.brivilin.launcher.models.AppManager;
import net.brivilin.launcher.preference.AppPreferences;
import net.brivilin.shared.logging.LogFactory;

public class PackageChangedReceiver extends BroadcastReceiver {
    private Logger log = LogFactory.getLogger("PackageChangedReceiver");

    public static void registerReceivers(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        intentFilter.addAction("android.intent.action.PACKAGE_CHANGED");
        // Package broadcasts carry a package: URI, so this filter needs the scheme; a filter with
        // no scheme matches only intents without data, which is why the external-application
        // actions get their own filter.
        intentFilter.addDataScheme("package");
        PackageChangedReceiver_ receiver = new PackageChangedReceiver_();
        context.registerReceiver(receiver, intentFilter);

        intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE");
        intentFilter.addAction("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE");
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * The subclass sets this before calling any handler; only onPackageAdded reads it.
     */
    protected AppPreferences preferences;

    protected void onExternalAppsAvailable(
            Context context, Intent intent,
            String[] changedPackages
    ) {
        log.e("onExternalAppsAvailable");
        AppManager.getInstance().reloadAll(changedPackages);
    }

    protected void onExternalAppsUnavailable(
            Context context, Intent intent,
            String[] changedPackages
    ) {
        log.e("onExternalAppsUnavailable");
        AppManager.getInstance().disablePackages(changedPackages);
    }

    protected void onPackageChanged(
            Context context, Intent intent,
            boolean isReplacing
    ) {
        // For a URI such as package:com.example.app, the scheme-specific part is com.example.app.
        String packageName = intent.getData().getSchemeSpecificPart();
        log.e("onPackageChanged: " + packageName);
        AppManager.getInstance().reloadPackage(packageName);
    }

    protected void onPackageAdded(
            Context context, Intent intent,
            boolean isReplacing
    ) {
        String packageName = intent.getData().getSchemeSpecificPart();
        // An update (replacing true) only refreshes the package; a fresh install resets it and
        // reports where the install came from.
        if (isReplacing) {
            AppManager.getInstance().updatePackage(packageName);
        } else {
            log.e("onPackageAdded: " + packageName);
            AppManager.getInstance().resetPackage(packageName);

            // Send analytics
            long interval = System.currentTimeMillis() - preferences.getLastMoreAppClickedTime().get();
            // The install counts as coming from more apps when it arrives within the stored delay
            // after the last more-apps click; for example, a click 20000 ms ago with a 60000 ms
            // delay gives moreApps.
            boolean fromMoreApps = interval < preferences.getMoreAppsClickDelay().get();
            AnalyticsEvents.sendPackageInstalled(packageName, fromMoreApps ? "moreApps" : "unknown");
        }
    }

    protected void onPackageRemoved(
            Context context, Intent intent,
            boolean isReplacing
    ) {
        String packageName = intent.getData().getSchemeSpecificPart();
        // During an update the removal arrives with replacing true, so the package stays in
        // AppManager and only a replace event is sent.
        if (isReplacing) {
            AnalyticsEvents.sendPackageChanged("replace", packageName);
        } else {
            log.e("onPackageRemoved: " + packageName);
            AppManager.getInstance().removePackage(packageName);

            // Send analytics
            AnalyticsEvents.sendPackageChanged("uninstall", packageName);
        }
    }

    // Dispatching to the handlers is done by the generated subclass
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
