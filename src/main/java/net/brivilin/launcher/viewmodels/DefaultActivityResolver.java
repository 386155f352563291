/*
 * Builds an ActivityResolver from a given context: init copies it into the inherited context field
 * before initPackageManager reads it.
 */
package net.brivilin.launcher.viewmodels;

import android.content.Context;

public final class DefaultActivityResolver extends ActivityResolver {
    private Context appContext;

    private DefaultActivityResolver(Context appContext) {
        this.appContext = appContext;
        init();
    }

    public static DefaultActivityResolver create(Context context) {
        return new DefaultActivityResolver(context);
    }

    private void init() {
        this.context = appContext;
        initPackageManager();
    }
}
