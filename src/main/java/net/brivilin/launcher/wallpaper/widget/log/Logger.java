package net.brivilin.launcher.wallpaper.widget.log;

/**
 * Logger interface.
 * 
 */
public interface Logger {

    /**
     * LogCat-like debug log.
     * 
     * @param tag
     *            message tag
     * @param msg
     *            log message
     * @return underlying logging implementation result
     */
    public int debug(String tag, String msg);

    /**
     * LogCat-like info log.
     * 
     * @param tag
     *            message tag
     * @param msg
     *            log message
     * @return underlying logging implementation result
     */
    public int info(String tag, String msg);

}
