package net.brivilin.launcher.wallpaper.widget.log;

/**
 * Gives static access to the shared Logger. The default logger writes to
 * LogCat.
 * 
 */
public final class LoggerHolder {

    /**
     * Starts as a LogcatLogger; no setter exists, so every caller gets this same instance.
     */
    private static Logger logger = new LogcatLogger();

    /**
     * @return the shared logger
     */
    public static Logger getLogger() {
        return logger;
    }
}
