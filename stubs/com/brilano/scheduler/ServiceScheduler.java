/*
 * Stand-in for the maker's scheduler library (com.brilano.scheduler), which can't be had. It keeps
 * a service alive for real: an inexact repeating AlarmManager alarm starts the service again every
 * few minutes, and cancelling removes that alarm. See README, "Stand-ins".
 */
package com.brilano.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public final class ServiceScheduler {
    private ServiceScheduler() {
    }

    /**
     * Starts the service every intervalMinutes minutes from now on, replacing an earlier schedule
     * of the same service.
     */
    public static void scheduleService(Context context, Class<? extends Service> service, int intervalMinutes) {
        long interval = intervalMinutes * 60_000L;
        PendingIntent operation = PendingIntent.getService(context, 0, new Intent(context, service),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager(context).setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + interval, interval, operation);
    }

    /**
     * Stops the scheduled starts of the service; nothing happens if none is scheduled.
     */
    public static void cancelService(Context context, Class<? extends Service> service) {
        PendingIntent operation = PendingIntent.getService(context, 0, new Intent(context, service),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (operation != null) {
            alarmManager(context).cancel(operation);
            operation.cancel();
        }
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
