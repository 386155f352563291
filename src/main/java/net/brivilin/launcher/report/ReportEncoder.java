/*
 * Turns a JSON report into upload bytes, gzipping only when the report-compress preference is on
 * and always passing the result through CipherHelper.encrypt.
 */
package net.brivilin.launcher.report;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import net.brivilin.launcher.icons.CipherHelper;
import net.brivilin.launcher.preference.AppPreferences;

public class ReportEncoder {

    protected UploadQueue uploadQueue;
    protected AppPreferences preferences;

    public byte[] encode(JsonElement report) {

        // getBytes uses the platform default charset.
        byte[] data = report.toString().getBytes();
        ReportLog.logger.i("encode package:" + report.toString());
        if (preferences.isReportCompress().get()) {
            data = CipherHelper.gzip(data);
            ReportLog.logHex("gzip: ", data);
        }

        return CipherHelper.encrypt(data);
    }

    public void enqueue(JsonElement report) {
        // A single report is still wrapped in an array, queued as type 1, and an upload job is
        // scheduled right away.
        JsonArray array = new JsonArray();
        array.add(report);
        byte[] data = encode(array);

        uploadQueue.add(new ReportPayload(data, 1));
        UploadJob.schedule(0);
    }

}
