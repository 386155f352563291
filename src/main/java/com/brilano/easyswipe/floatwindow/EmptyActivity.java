/*
 * Shows a near-empty screen and publishes the live instance through static fields, so
 * adjustBrightness can reach it from anywhere. onCreate registers the instance and starts a
 * one-second timer running ReturnHomeTask. That task reads the destroyed flag and this instance's
 * timer field. onDestroy sets the flag, clears the reference and cancels the timer.
 */
package com.brilano.easyswipe.floatwindow;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.brilano.easyswipe.LayoutIds;
import com.brilano.easyswipe.ViewIds;

import java.util.Timer;

public class EmptyActivity extends Activity {

    public static EmptyActivity current = null;
    /**
     * Reset by every onCreate and set by onDestroy; ReturnHomeTask returns early while it is true.
     */
    public static boolean destroyed = false;

    View emptyView;
    /**
     * Shared with ReturnHomeTask, which cancels it and sets it to null after launching the home
     * screen.
     */
    Timer timer;

    /**
     * Does nothing when no instance is alive. Otherwise it copies the system brightness
     * (0..255) into this window, e.g. 127 becomes 127/255 ≈ 0.498.
     */
    public static void adjustBrightness() {
        if (current != null) {
            ContentResolver cr = current.getContentResolver();
            int mode = Settings.System.getInt(cr,
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            // In automatic mode the stored brightness value is not copied into the window; the
            // activity finishes and restarts with its own intent instead.
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                //需要重新进入下该页面
                current.finish();
                current.startActivity(current.getIntent());
                return;
            }
            int curBrightness = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS,
                    127);
            WindowManager.LayoutParams lp = current.getWindow().getAttributes();
            lp.screenBrightness = (float) (curBrightness / 255.0);
            current.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_empty);
        emptyView = findViewById(ViewIds.empty_view);

        // onDestroy clears this unless a newer instance has already replaced it.
        current = this;
        destroyed = false;

        //每秒检查一次，条件满足时回到桌面
        if (timer == null) {
            // A fresh instance starts with a null timer; the first run fires immediately (delay
            // 0), then every 1000 ms.
            timer = new Timer();
            timer.scheduleAtFixedRate(new ReturnHomeTask(EmptyActivity.this), 0, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        if (current == this) {
            current = null;
        }

        if (timer != null) {
            // The task may already have cancelled and nulled the timer itself, hence the null
            // check.
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
