/*
 * Runs launcher main-thread work picked by message code: 1000 shows the workspace, 1001 moves the
 * model's pending entrances into the workspace, and 1002 polls until the wizard can start. Other
 * codes are ignored.
 */
package net.brivilin.launcher;

import android.os.Handler;
import android.os.Message;

import com.brilano.easyswipe.floatwindow.FloatWindowManager;

import java.util.List;

import net.brivilin.launcher.models.AppEntrance;
import net.brivilin.launcher.viewmodels.LauncherModel;

class LauncherMessageHandler extends Handler {

  private final LauncherActivity activity;

  public LauncherMessageHandler(LauncherActivity launcherActivity) {
    this.activity = launcherActivity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1000:
        if (activity.workspace != null) {
          activity.workspace.show();
        }
        break;

      case 1001:
        List<AppEntrance> entries = LauncherModel.getInstance().getEntrances();
        activity.workspace.addEntrances(entries);
        activity.workspace.show();
        // The model's list is cleared after the handover so a later 1001 does not add the same
        // entrances again.
        LauncherModel.getInstance().clearEntrances();

        // The first-run hint appears only while the activity is resumed.
        if (activity.resumed) {
          activity.showFirstRunHint();
        }

        break;

      case 1002:
        // Wait until the floating window is hidden and the activity is resumed.
        if (FloatWindowManager.mainViewShown || !activity.resumed) {
          // Polls every 4000 ms with no limit until both conditions hold, then starts the wizard
          // once.
          sendEmptyMessageDelayed(1002, 4000);
        } else{
          new WizardStartAction().publish();
        }
        break;
    }
  }
}
