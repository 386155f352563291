/*
 * Three sent markers, all false until code sets them.
 */
package net.brivilin.launcher.analytics;

public class ReportFlags {

    public boolean campaignSent = false;

    public boolean packageSent = false;

    public boolean statusSent = false;

    public ReportFlags() {

    }
}
