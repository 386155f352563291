/*
 * Sends empty message 1001 to the activity's handler after 1000 ms; LauncherMessageHandler treats
 * 1001 as moving the model's entrances into the workspace.
 */
package net.brivilin.launcher;

public class DelayedLoadAction extends ActivityAction {
  @Override
  public void onEvent(LauncherActivity activity) {
    activity.messageHandler
        .sendEmptyMessageDelayed(1001, 1000);
  }
}
