package net.brivilin.launcher.report;

import com.c.a.a.d;
import com.c.a.a.e;

/**
 * Logging helpers that print byte arrays as hex.
 */
public class ReportLog {

    public static com.c.a.a.c logger = e.a("ReportLog");

    public static void logTagged(String tag, byte[] pkg) {
        // The INFO check skips building the hex string when it would not be logged.
        if (ReportLog.logger.a(d.INFO)) {
            ReportLog.logger.b(tag, toHex(pkg));
        }
    }

    public static void logHex(String tag, byte[] pkg) {
        if (ReportLog.logger.a(d.INFO)) {
            ReportLog.logger.b(tag + toHex(pkg));
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Each byte becomes two lowercase hex digits, e.g. -1 becomes "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

}
