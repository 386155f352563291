/*
 * Static device helpers: a lazily created, shared FlashlightController and a camera-capture
 * launcher. It also computes a memory usage percentage from the total in /proc/meminfo and the
 * available memory that ActivityManager reports.
 */
package com.brilano.easyswipe.recent.toolbox;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class DeviceUtil {
    private static FlashlightController flashlightController;

    /**
     * Synchronized so that concurrent first calls create only one controller; the controller holds
     * the application context rather than the caller's.
     */
    public synchronized static FlashlightController getFlashlightController(Context context) {
        if (null == flashlightController) {
            flashlightController = new FlashlightController(context.getApplicationContext());
        }

        return flashlightController;
    }


    public static boolean launchCamera(Context context) {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the camera.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        try {
            // Any failure to start, such as no app handling the capture intent, yields false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static int getMemoryUsagePercent(Context context) {
        // Returned unchanged if reading /proc/meminfo throws an IOException.
        int percent = 35;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 2048);

            String memInfo = br.readLine();
            int begin = memInfo.indexOf("MemTotal:");
            memInfo = memInfo.substring(begin);
            br.close();
            // Keeps only the digits of the MemTotal line, whose value is in kB.
            long totalMem = Integer.parseInt(memInfo.replaceAll("\\D+", ""));
            long availableMem = getAvailableMemory(context) / 1024;
            // Both values are in kB, so total 4000000 and available 1000000 give (3000000 /
            // 4000000) * 100 = 75.
            percent = (int) ((float) (totalMem - availableMem) / totalMem * 100.0F);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return percent;
    }

    private static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

}
