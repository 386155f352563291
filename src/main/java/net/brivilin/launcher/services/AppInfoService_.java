/*
 * Subclass that wires AppInfoService: it creates the preferences when the service is created, then
 * turns each intent's action string and extras into one call of initialize, scanApps or
 * queryCategories.
 */
package net.brivilin.launcher.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.brivilin.launcher.preference.AppPreferences;

public final class AppInfoService_ extends AppInfoService {
    public static AppInfoServiceIntentBuilder createIntentBuilder(Context context)
    {
        return new AppInfoServiceIntentBuilder(context);
    }

    private void initPreferences()
    {
        preferences = new AppPreferences(this);
    }

    @Override
    public void onCreate()
    {
        // Set before super.onCreate, so preferences exists before any intent reaches initialize.
        initPreferences();
        super.onCreate();
    }

    @Override
    public void onHandleIntent(Intent intent)
    {
        super.onHandleIntent(intent);
        String action = intent.getAction();
        if ("initialize".equals(action))
        {
            Bundle extras_ = intent.getExtras();
            // Without extras the action is skipped entirely rather than run with false.
            if (extras_!= null)
            {
                super.initialize(extras_.getBoolean("firstStart"));
            }
            return ;
        }
        if ("ScanApps".equals(action))
        {
            Bundle extras_ = intent.getExtras();
            if (extras_!= null)
            {
                super.scanApps(extras_.getBoolean("isExternalAppsIncluded"));
            }
            return ;
        }
        // Any other action falls through and nothing happens.
        if ("queryCategories".equals(action))
        {
            super.queryCategories();
            return ;
        }
    }
}
