package net.brivilin.launcher.report;

import android.net.Uri;

import com.e.a.p;
import com.e.a.s;
import com.e.a.t;
import com.e.a.v;
import com.e.b.k;

import java.io.IOException;
import java.util.TimeZone;

import net.brivilin.launcher.ZenApplication;

/**
 * One encrypted upload and its type; the uploader must be set before sending.
 */
public class ReportPayload implements k<UploadCallback> {

    private ReportUploader uploader;

    public final byte[] data;
    public final int type;

    public ReportPayload(byte[] data) {
        this(data, 0);
    }

    public ReportPayload(byte[] data, int type) {
        this.data = data;
        this.type = type;
    }

    public void setUploader(ReportUploader uploader) {
        this.uploader = uploader;
    }

    public void a(UploadCallback callback) {
        // The server address comes from preferences and the user id forms part of the path.
        String url = Uri.parse(uploader.getServerUrl()).buildUpon()
                .path("/user/{userId}/report".replace("{userId}", ZenApplication.getUserId()))
                .build().toString();

        s request = new t().a(url)
                .a("Upload-Time", org.c.a.b_2.a(org.c.a.i.a(TimeZone.getDefault())).toString())
                .a(new ReportUploadBody(data))
                .a();

        p client = uploader.getClient();
        try {
            ReportLog.logTagged("uploading data: %s", data);
            v response = client.a(request).a();
            if (response.d()) {
                callback.onSuccess(type);
            } else {
                ReportLog.logger.d(response.toString());
                callback.onFailure(type, response.c());
            }
        } catch (IOException e) {
            e.printStackTrace();
            // 499 lies in the 4xx range, so UploadJob drops the payload when a connection fails.
            callback.onFailure(type, 499);//when cannot connect to server, set 499 as response code(unused by http).
        }
    }

}
