/*
 * Starts the feedback activity from the launcher activity when run.
 */
package net.brivilin.launcher;

import net.brivilin.launcher.feedback.FeedbackActivity_;

public class OpenFeedbackAction extends ActivityAction {
  @Override
  public void onEvent(LauncherActivity activity) {
    FeedbackActivity_.intentBuilder(activity).start();
  }
}
