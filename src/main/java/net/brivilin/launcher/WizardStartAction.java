/*
 * Shows the launcher wizard over the activity passed in.
 */
package net.brivilin.launcher;

import net.brivilin.launcher.wizard.LauncherWizard;

public class WizardStartAction extends ActivityAction {
  @Override
  public void onEvent(LauncherActivity activity) {
    LauncherWizard.getInstance().show(activity);
  }
}
