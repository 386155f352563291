/*
 * Starts a search for a query with fallbacks: the system global search activity on API 16 and up,
 * then an ACTION_WEB_SEARCH intent, then a fixed web page. Each helper reports whether
 * startActivity succeeded, which decides whether launchSearch tries the next one. Every intent
 * carries FLAG_ACTIVITY_NEW_TASK because the context may not be an activity.
 */
package net.brivilin.launcher.search;

import android.annotation.TargetApi;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

public class SearchHelper {

    public static void launchSearch(Context context, String query) {
        boolean success = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                success = startGlobalSearch(context, query, false, null, null);
            }
            // The short-circuit skips webSearch once global search has started; an exception
            // thrown anywhere in the chain goes straight to the fixed page.
            if (!success && !webSearch(context, query)) {
                openWebsite(context, query);
            }
        } catch (Exception e) {
            e.printStackTrace();
            openWebsite(context, query);
        }
    }

    private static boolean openWebsite(Context context, String query) {
        // The query is not used here; the page opens with no search terms.
        try {
            // just open google.com
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.google.com"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Fire an intent to start the web search activity.
    private static boolean webSearch(Context context, String query) {
        try {
            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
            intent.putExtra(SearchManager.QUERY, query);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false when no global search activity is configured or it cannot be found. From
     * launchSearch, selectInitialQuery, appSearchData and srcBounds are always false, null and
     * null.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static boolean startGlobalSearch(Context context, String initialQuery,
                                             boolean selectInitialQuery, Bundle appSearchData, Rect srcBounds) {
        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        ComponentName globalSearchActivity = searchManager.getGlobalSearchActivity();
        if (globalSearchActivity == null) {
            return false;
        }
        Intent globalSearchIntent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
        globalSearchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        globalSearchIntent.setComponent(globalSearchActivity);
        // Make sure that we have a Bundle to put source in
        Bundle appDataBundle;
        // Copies appSearchData rather than editing it, so adding the source entry leaves the
        // caller's bundle unchanged.
        if (appSearchData == null) {
            appDataBundle = new Bundle();
        } else {
            appDataBundle = new Bundle(appSearchData);
        }
        // Set source to package name of app that starts global search, if not set already.
        if (!appDataBundle.containsKey("source")) {
            appDataBundle.putString("source", context.getPackageName());
        }
        globalSearchIntent.putExtra(SearchManager.APP_DATA, appDataBundle);
        // An empty or null query puts no QUERY extra on the intent.
        if (!TextUtils.isEmpty(initialQuery)) {
            globalSearchIntent.putExtra(SearchManager.QUERY, initialQuery);
        }
        if (selectInitialQuery) {
            globalSearchIntent.putExtra(SearchManager.EXTRA_SELECT_QUERY, selectInitialQuery);
        }
        globalSearchIntent.setSourceBounds(srcBounds);
        // Only ActivityNotFoundException is caught here; any other failure propagates to
        // launchSearch, which then opens the fixed page.
        try {
            context.startActivity(globalSearchIntent);
            return true;
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
