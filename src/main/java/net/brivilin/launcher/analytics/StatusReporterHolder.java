/*
 * Lazily creates the single status reporter. Before first use it wires the preferences, location
 * manager and shared report encoder from the application context.
 */
package net.brivilin.launcher.analytics;

import android.content.Context;
import android.location.LocationManager;

import org.androidannotations.api.view.OnViewChangedNotifier;

import net.brivilin.launcher.preference.AppPreferences;
import net.brivilin.launcher.report.SharedReportEncoder;

public final class StatusReporterHolder extends StatusReporter {
    private static StatusReporterHolder instance;
    private Context context;

    private StatusReporterHolder(Context context) {
        this.context = context;
    }

    /**
     * 单例类初始化
     */
    public static StatusReporterHolder getInstance(Context context) {
        if (instance == null) {
            // The notifier is cleared while the instance is built and wired, then the previous one
            // is restored.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new StatusReporterHolder(context.getApplicationContext());
            instance.initBeans();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    /**
     * These must be set before any reportStatus call; getInstance runs this only on first
     * creation.
     */
    private void initBeans() {
        preferences = new AppPreferences(context);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        store = SharedReportEncoder.getInstance(context);
    }
}
