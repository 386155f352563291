/*
 * Builds a new service on each getInstance_ call, wiring preferences from the given context and
 * then running afterInject; rebind swaps the context and redoes both steps, which rebuilds the
 * proxy.
 */
package net.brivilin.launcher.entities;

import android.content.Context;

import net.brivilin.launcher.preference.AppPreferences;

public final class AutoCategoryService_
        extends AutoCategoryService {
    private Context context_;

    private AutoCategoryService_(Context context) {
        context_ = context;
        init_();
    }

    public static AutoCategoryService_ getInstance_(Context context) {
        return new AutoCategoryService_(context);
    }

    private void init_() {
        preference = new AppPreferences(context_);
        afterInject();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
