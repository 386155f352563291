/*
 * The concrete receiver that registerReceivers registers. On each broadcast it stores the context,
 * builds a fresh AppPreferences, and then dispatches on the intent action to the parent's
 * handlers. For package actions it passes the replacing flag, and for external-application actions
 * it passes the changed-package list. Any other action is ignored.
 */
package net.brivilin.launcher.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.brivilin.launcher.preference.AppPreferences;

public final class PackageChangedReceiver_
        extends PackageChangedReceiver {

    private Context context;

    @SuppressWarnings("unused")
    public PackageChangedReceiver_() {
    }

    private void initPreferences() {
        preferences = new AppPreferences(context);
    }

    @Override
    public void onReceive(Context context, Intent baseIntent) {
        this.context = context;
        // Must run before dispatch, because onPackageAdded reads preferences; each broadcast gets
        // its own instance.
        initPreferences();
        super.onReceive(context, baseIntent);
        String action = baseIntent.getAction();
        String scheme = baseIntent.getScheme();
        if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
            Bundle extras_ = baseIntent.getExtras();
            // Null extras become an empty Bundle, so getBoolean returns false instead of failing;
            // for example, a PACKAGE_ADDED intent without extras is handled as a fresh install.
            Bundle extras = extras_ != null ? extras_ : new Bundle();
            boolean isReplacing = extras.getBoolean("android.intent.extra.REPLACING");
            onPackageAdded(context, baseIntent, isReplacing);
        } else if ("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(action)) {
            Bundle extras_ = baseIntent.getExtras();
            Bundle extras = extras_ != null ? extras_ : new Bundle();
            // getStringArray returns null when the list is absent, and that null is passed through
            // to the handler.
            String[] changedPackages = extras.getStringArray("android.intent.extra.changed_package_list");
            onExternalAppsAvailable(context, baseIntent, changedPackages);
        } else if ("android.intent.action.PACKAGE_CHANGED".equals(action)) {
            Bundle extras_ = baseIntent.getExtras();
            Bundle extras = extras_ != null ? extras_ : new Bundle();
            boolean isReplacing = extras.getBoolean("android.intent.extra.REPLACING");
            onPackageChanged(context, baseIntent, isReplacing);
        } else if ("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE".equals(action)) {
            Bundle extras_ = baseIntent.getExtras();
            Bundle extras = extras_ != null ? extras_ : new Bundle();
            String[] changedPackages = extras.getStringArray("android.intent.extra.changed_package_list");
            onExternalAppsUnavailable(context, baseIntent, changedPackages);
        } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
            Bundle extras_ = baseIntent.getExtras();
            Bundle extras = extras_ != null ? extras_ : new Bundle();
            boolean isReplacing = extras.getBoolean("android.intent.extra.REPLACING");
            onPackageRemoved(context, baseIntent, isReplacing);
        }
    }
}
