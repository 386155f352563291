/*
 * One encoded report batch waiting for upload, with a type tag: 0 from the batch path and 1 from
 * single reports. execute posts the bytes to the server address held by its ReportUploader under
 * /user/<android id>/report and reports the outcome to the callback, so setUploader must run
 * before execute.
 */
package net.brivilin.launcher.report;

import android.net.Uri;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.tape.Task;

import java.io.IOException;
import java.util.TimeZone;

import net.brivilin.launcher.ZenApplication;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class ReportPayload implements Task<UploadCallback> {

    /**
     * Not stored by UploadSerializer; UploadQueue.poll or injectMembers sets it after each read.
     */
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

    public void execute(UploadCallback callback) {
        String url = Uri.parse(uploader.getServerUrl()).buildUpon()
                .path("/user/{userId}/report".replace("{userId}", ZenApplication.getAndroidId()))
                .build().toString();

        Request request = new Request.Builder().url(url)
                .header("Upload-Time", DateTime.now(DateTimeZone.forTimeZone(TimeZone.getDefault())).toString())
                .post(new ReportUploadBody(data))
                .build();

        OkHttpClient client = uploader.getClient();
        try {
            ReportLog.logTagged("uploading data: %s", data);
            Response response = client.newCall(request).execute();
            // The body is closed before the status check, since only the response code is used.
            response.body().close();
            if (response.isSuccessful()) {
                callback.onSuccess(type);
            } else {
                ReportLog.logger.e(response.toString());
                // Non-2xx answers pass the real HTTP code, which UploadJob uses to choose between
                // dropping the payload and failing the run.
                callback.onFailure(type, response.code());
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure(type, 499);//when cannot connect to server, set 499 as response code(unused by http).
        }
    }

}
