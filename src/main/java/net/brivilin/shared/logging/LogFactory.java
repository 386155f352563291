package net.brivilin.shared.logging;

import com.noveogroup.android.log.Logger;
import com.noveogroup.android.log.LoggerManager;

/**
 * Hands out the android-logger loggers that the launcher's classes log through.
 */
public final class LogFactory {
    private LogFactory() {
    }

    /**
     * Both overloads only delegate to LoggerManager; nothing is cached here.
     */
    public static Logger getLogger(String name) {
        return LoggerManager.getLogger(name);
    }

    public static Logger getLogger(Class<?> type) {
        return LoggerManager.getLogger(type);
    }
}
