/*
 * Receives an upload's outcome with the payload type and, on failure, the status code.
 */
package net.brivilin.launcher.report;

public interface UploadCallback {
    void onSuccess(int type);
    void onFailure(int type, int responseCode);
}
