package net.brivilin.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import net.brivilin.launcher.views.clean.CleanEvent;

/**
 * Takes EasySwipe's booster request ("aplus.boost"): it marks the boost as asked for and tells
 * RetryScheduler, which starts it on the home screen's boost tile.
 */
public class BoostRequestReceiver extends BroadcastReceiver {
    public static void register(Context context) {
        IntentFilter filter = new IntentFilter("aplus.boost");
        // RECEIVER_NOT_EXPORTED exists from API 33. With it, broadcasts from other apps are not
        // delivered to this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(new BoostRequestReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new BoostRequestReceiver(), filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag is set before the event is published, so the handler sees the boost as asked
        // for.
        ZenApplication.getApp().autoBoost = true;
        new CleanEvent().publish();
    }
}
