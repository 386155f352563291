/*
 * An action that, when run against the model, tidies the screen list through cleanUp.
 */
package net.brivilin.launcher.viewmodels;

public class RefreshAction extends ModelAction {
    @Override
    public void onEvent(LauncherModel model) {
        model.getScreens().cleanUp();
    }
}
