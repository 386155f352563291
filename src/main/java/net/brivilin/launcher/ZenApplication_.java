package net.brivilin.launcher;

import net.brivilin.launcher.preference.AppPreferences;

/**
 * Generated-style subclass named in the manifest: it keeps the instance and injects the
 * preferences before the application starts.
 */
public final class ZenApplication_ extends ZenApplication {
    private static ZenApplication INSTANCE_;

    public static ZenApplication getInstance() {
        return INSTANCE_;
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        // Must come before super.onCreate, which reads the preferences to decide whether this is
        // the first scan.
        init_();
        super.onCreate();
    }

    private void init_() {
        preferences = new AppPreferences(this);
    }
}
