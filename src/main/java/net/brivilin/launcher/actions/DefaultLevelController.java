/*
 * Concrete LevelController whose create factory wires in the app's preferences and loads the
 * stored level during construction, so every instance is ready for the listener callbacks.
 */
package net.brivilin.launcher.actions;

import android.content.Context;

import net.brivilin.launcher.preference.AppPreferences;

public final class DefaultLevelController extends LevelController {

    private Context context;

    private DefaultLevelController(Context context) {
        this.context = context;
        initialize();
    }

    public static DefaultLevelController create(Context context) {
        return new DefaultLevelController(context);
    }

    private void initialize() {
        preferences = new AppPreferences(context);
        loadLevel();
    }
}
