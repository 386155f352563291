/*
 * Removes the launcher wizard overlay when run against the activity.
 */
package net.brivilin.launcher;

import net.brivilin.launcher.wizard.LauncherWizard;

public class FinishWizardAction extends ActivityAction {
  @Override
  public void onEvent(LauncherActivity activity) {
    LauncherWizard.getInstance().removeOverlay();
  }
}
