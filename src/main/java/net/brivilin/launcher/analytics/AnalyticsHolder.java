/*
 * Lazily creates one process-wide analytics holder bound to the application context and fills its
 * state and flags once.
 */
package net.brivilin.launcher.analytics;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AnalyticsHolder extends AnalyticsBase {

    private static AnalyticsHolder instance;

    private Context context;

    private AnalyticsHolder(Context context) {
        this.context = context;
    }

    /**
     * 单例类初始化
     */
    public static AnalyticsHolder getInstance(Context context) {
        if (instance == null) {
            // Construction and init run with no view-change notifier installed; the previous
            // notifier is restored right after.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps the application context rather than the caller's, so the singleton does not
            // hold on to an activity.
            instance = new AnalyticsHolder(context.getApplicationContext());
            instance.init();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    /**
     * 初始化单例对象
     */
    private void init() {
        this.initFields();
    }
}
