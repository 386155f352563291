package net.brivilin.launcher.report;

import com.google.b.j;
import com.google.b.m;

import net.brivilin.launcher.icons.CipherHelper;
import net.brivilin.launcher.preference.AppPreferences;

/**
 * Turns a JSON report into encrypted bytes, compressing first when the preference asks for it.
 */
public class ReportEncoder {

    protected UploadQueue uploadQueue;
    protected AppPreferences preferences;

    public byte[] encode(m report) {

        // Uses the platform default charset.
        byte[] data = report.toString().getBytes();
        ReportLog.logger.b("encode package:" + report.toString());
        if (preferences.getReportCompress().c()) {
            data = CipherHelper.gzip(data);
            ReportLog.logHex("gzip: ", data);
        }

        return CipherHelper.encrypt(data);
    }

    public void enqueue(m report) {
        j array = new j();
        array.a(report);
        byte[] data = encode(array);

        // Single reports are wrapped in a one-element array and tagged type 1; batches use type 0.
        uploadQueue.a(new ReportPayload(data, 1));
        UploadJob.schedule(0);
    }

}
