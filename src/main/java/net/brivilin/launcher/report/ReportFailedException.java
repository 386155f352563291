/*
 * Unchecked exception UploadJob throws when an upload fails outside the 4xx range.
 */
package net.brivilin.launcher.report;

class ReportFailedException extends RuntimeException {

    public ReportFailedException(String message) {
        super(message);
    }
}
