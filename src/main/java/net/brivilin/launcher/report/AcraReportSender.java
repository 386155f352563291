/*
 * Sends ACRA crash reports to the crash-report server. Each report becomes JSON, is tagged with
 * the device id and a fixed GIT_SHA value, is UTF-8 encoded, gzipped and passed through
 * CipherHelper.encrypt, then is posted synchronously with one shared OkHttp client. Network
 * failures reach ACRA as ReportSenderException, while JSON failures are only printed.
 */
package net.brivilin.launcher.report;

import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.TimeZone;

import net.brivilin.launcher.ZenApplication_;
import net.brivilin.launcher.icons.CipherHelper;
import net.brivilin.launcher.preference.AppPreferences;

import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;
import org.acra.util.JSONReportBuilder;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONException;
import org.json.JSONObject;

public class AcraReportSender implements ReportSender {

    /**
     * One client for the whole process, reused by every send call.
     */
    private static final OkHttpClient client = new OkHttpClient();

    @Override
    public void send(CrashReportData report) throws ReportSenderException {
        Log.d("AcraReportSender", "Acra custom report sender called");
        try {
            JSONObject body = report.toJSON();
            body.put("USER", getUserId());
            body.put("GIT_SHA", "f4d633f");

            String postBody = body.toString();


            // Gzip runs on the plain UTF-8 JSON before encrypt, so the posted bytes are the
            // encrypted form of the compressed text.
            byte[] gzip = CipherHelper.gzip(postBody.getBytes("UTF-8"));

            byte[] data = CipherHelper.encrypt(gzip);
            // The base address comes from preferences; buildUpon().path replaces any path it has
            // with /user/<id>/report/errors and keeps scheme and host.
            String address = new AppPreferences(ZenApplication_.getInstance()).getCrashReportAddress().get();
            String url = Uri.parse(address).buildUpon()
                    .path("/user/{userId}/report/errors".replace("{userId}", getUserId()))
                    .build().toString();

            Request request = new Request.Builder().url(url)
                    .header("Upload-Time", DateTime.now(DateTimeZone.forTimeZone(TimeZone.getDefault())).toString())
                    .post(new AcraReportBody(data))
                    .build();

            // An IOException from the request is caught below and handed to ACRA as a failed send,
            // so it keeps the report for a later try.
            client.newCall(request).execute().body().close();
            Log.d("AcraReportSender", "Acra custom report sent.");

        } catch (JSONReportBuilder.JSONReportException e) {
            // A report that cannot be built as JSON is only printed, so send returns normally and
            // no ReportSenderException reaches ACRA.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            throw new ReportSenderException("Crash report upload failed", e);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads Settings.Secure.ANDROID_ID through the application's content resolver; on null a fixed
     * sixteen-digit constant is returned, so the URL path and USER field always get a non-null
     * value.
     */
    private static String getUserId() {
        String id = Settings.Secure.getString(ZenApplication_.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id==null? "0000000000000000" : id;
    }

}
