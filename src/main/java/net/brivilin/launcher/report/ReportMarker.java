/*
 * Declares an empty interface; it has no methods or constants.
 */
package net.brivilin.launcher.report;

public interface ReportMarker {
}
