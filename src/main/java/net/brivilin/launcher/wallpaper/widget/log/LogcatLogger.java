/*
 * Sends debug and info messages straight to Android's LogCat and returns whatever the matching Log
 * call returns.
 */
package net.brivilin.launcher.wallpaper.widget.log;

import android.util.Log;

/**
 * Non-configurable LogCat Logger wrapper.
 * 
 */
public class LogcatLogger implements Logger {

    /**
     * Log#d()
     */
    @Override
    public int debug(String tag, String msg) {
        return Log.d(tag, msg);
    }

    /**
     * Log#i()
     */
    @Override
    public int info(String tag, String msg) {
        return Log.i(tag, msg);
    }

}
