/*
 * Timer job from EmptyActivity that sends the user to the home screen once no triggers are
 * attached, the main view is hidden and the activity is not destroyed, then stops its own timer.
 */
package com.brilano.easyswipe.floatwindow;

import android.content.Intent;

import java.util.TimerTask;

class ReturnHomeTask extends TimerTask {

    final EmptyActivity activity;

    ReturnHomeTask(EmptyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (FloatWindowManager.triggersAttached
                || FloatWindowManager.mainViewShown
                || EmptyActivity.destroyed) {
            return;
        }
        Intent itHome = new Intent(Intent.ACTION_MAIN);
        itHome.addCategory(Intent.CATEGORY_HOME);
        itHome.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(itHome);
        // Runs on the timer thread; the null check covers onDestroy having already cleared the
        // timer.
        if (activity.timer != null) {
            activity.timer.cancel();
            activity.timer = null;
        }
    }
}
