package net.brivilin.launcher.viewmodels.scheduling;

import net.brivilin.launcher.viewmodels.LauncherModel;

public abstract class Task {
    public abstract void run();

    public void post() {
        // Runs now or waits for the current batch, depending on the notifier's mode.
        LauncherModel.getInstance().getNotifier().post(this);
    }
}
