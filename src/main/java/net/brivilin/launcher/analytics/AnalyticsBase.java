/*
 * Holds the report state and sent flags that the analytics singleton owns. getFlags reaches them
 * through that singleton, so they exist only after its init has run.
 */
package net.brivilin.launcher.analytics;

import net.brivilin.launcher.ZenApplication_;

public class AnalyticsBase {

    // 汇报状态
    protected ReportState state;

    // 已经汇报内容的标志。
    protected ReportFlags flags;

    public static ReportFlags getFlags() {
        AnalyticsHolder holder = AnalyticsHolder.getInstance(ZenApplication_.getInstance().getApplicationContext());
        return holder.flags;
    }

    protected void initFields() {
        state = new ReportState();
        flags = new ReportFlags();
    }
}
