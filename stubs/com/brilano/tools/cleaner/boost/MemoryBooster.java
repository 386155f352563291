/*
 * Stand-in for the maker's cleaner library (com.brilano.tools.cleaner), which can't be had. It
 * frees memory for real: it asks ActivityManager to kill the background processes of the other
 * running apps, one app at a time, and reports each app's memory as it goes and the memory that
 * the device gained at the end. See README, "Stand-ins".
 */
package com.brilano.tools.cleaner.boost;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import com.brilano.tools.cleaner.boost.listener.BoostListener;

import java.util.List;

public final class MemoryBooster {
    private MemoryBooster() {
    }

    /**
     * Starts a boost on a worker thread; the listener hears start, progress and end on the main
     * thread.
     */
    public static void boost(final BoostListener listener) {
        final Context context = ActivityThread.currentApplication();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                final long before = availableMemory(am);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBoostStart();
                    }
                });
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                if (processes != null) {
                    for (ActivityManager.RunningAppProcessInfo process : processes) {
                        if (process.pkgList == null || process.pid == android.os.Process.myPid()
                                || process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            continue;
                        }
                        final long released = processMemory(am, process.pid);
                        for (String pkg : process.pkgList) {
                            am.killBackgroundProcesses(pkg);
                        }
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onBoostProgress(released);
                            }
                        });
                    }
                }
                final long total = Math.max(0, availableMemory(am) - before);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBoostEnd(total);
                    }
                });
            }
        }, "MemoryBooster").start();
    }

    private static long availableMemory(ActivityManager am) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    /**
     * The process's proportional set size, in bytes.
     */
    private static long processMemory(ActivityManager am, int pid) {
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{pid});
        return infos == null || infos.length == 0 ? 0 : infos[0].getTotalPss() * 1024L;
    }
}
