/*
 * Tracks a stored update level and raises it to 4 on show or on hide, running pending TaskAction
 * steps only on hide. getInstance builds a fresh DefaultLevelController on each call, and each one
 * rereads the level from preferences.
 */
package net.brivilin.launcher.actions;

import net.brivilin.launcher.LoadStateListener;
import net.brivilin.launcher.ZenApplication;
import net.brivilin.launcher.preference.AppPreferences;

public class LevelController implements LoadStateListener {

    protected AppPreferences preferences;
    private int level;

    public static LevelController getInstance() {
        return DefaultLevelController.create(ZenApplication.getAppContext());
    }

    protected void loadLevel() {
        level = preferences.getUpdateVersion().get();
    }

    @Override
    public void onLoadStart() {
        // nothing to do
    }

    @Override
    public void onLoadEnd() {
        // nothing to do
    }

    @Override
    public void onShow() {
        preferences.getUpdateVersion().put(4);
        level = 4;
    }

    @Override
    public void onHide() {
        // Saves 4 before the steps run, so a step that throws is not retried on a later hide; from
        // level 2 this runs steps 3 and 4.
        if (level < 4) {
            int previousLevel = level;
            level = 4;
            preferences.getUpdateVersion().put(4);
            TaskAction.executeRange(ZenApplication.getAppContext(), previousLevel, 4);
        }
    }
}
