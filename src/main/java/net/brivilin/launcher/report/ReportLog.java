/*
 * Shared logger for the report pipeline, with helpers that print byte arrays as lowercase hex only
 * when INFO logging is enabled.
 */
package net.brivilin.launcher.report;

import com.noveogroup.android.log.Logger;
import com.noveogroup.android.log.LoggerManager;

public class ReportLog {

    public static Logger logger = LoggerManager.getLogger("ReportLog");

    public static void logTagged(String tag, byte[] pkg) {
        if (ReportLog.logger.isEnabled(Logger.Level.INFO)) {
            // Passes tag and hex as separate arguments, while logHex joins them into one message.
            ReportLog.logger.i(tag, toHex(pkg));
        }
    }

    public static void logHex(String tag, byte[] pkg) {
        if (ReportLog.logger.isEnabled(Logger.Level.INFO)) {
            ReportLog.logger.i(tag + toHex(pkg));
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Each byte becomes two digits, with negative bytes shown unsigned: -1 prints as ff.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

}
