/*
 * Fluent builder for intents to AppInfoService_; each method sets the action string and extras
 * that AppInfoService_.onHandleIntent matches.
 */
package net.brivilin.launcher.services;

import android.content.Context;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public class AppInfoServiceIntentBuilder extends ServiceIntentBuilder<AppInfoServiceIntentBuilder> {
    public AppInfoServiceIntentBuilder(Context context)
    {
        super(context, AppInfoService_.class);
    }

    public AppInfoServiceIntentBuilder initialize(boolean firstStart) {
        action("initialize");
        super.extra("firstStart", firstStart);
        return this;
    }

    public AppInfoServiceIntentBuilder scanApps(boolean isExternalAppsIncluded) {
        // Action strings are compared exactly, case included, so "ScanApps" must match the check
        // in AppInfoService_.
        action("ScanApps");
        super.extra("isExternalAppsIncluded", isExternalAppsIncluded);
        return this;
    }

    public AppInfoServiceIntentBuilder queryCategories() {
        // This action needs no extras.
        action("queryCategories");
        return this;
    }
}
