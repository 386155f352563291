/*
 * Tracks one report cycle: whether it was sent, its source, its start time and its count.
 */
package net.brivilin.launcher.analytics;

public class ReportState {
    public boolean sent;

    public String source;

    public long timestamp;

    public int count;

    public ReportState() {
        source = "unknown";
        timestamp = 0;
        count = 0;

        reset();
    }

    /**
     * Reopens the cycle and stamps the current time as its start.
     */
    public void reset() {
        sent = false;
        timestamp = System.currentTimeMillis();
        source = "unknown";
        count = 0;
    }
}
