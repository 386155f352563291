package net.brivilin.launcher.report;

import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.e.a.p;
import com.e.a.s;
import com.e.a.t;

import java.io.IOException;
import java.util.TimeZone;

import net.brivilin.launcher.ZenApplication_;
import net.brivilin.launcher.icons.CipherHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends crash reports outside the batching queues, as one gzipped and encrypted request per
 * report.
 */
public class AcraReportSender implements org.acra.sender.c {

    private static final p client = new p();

    @Override
    public void a(org.acra.b.c report) {
        Log.d("AcraReportSender", "Acra custom report sender called");
        try {
            JSONObject body = report.a();
            body.put("USER", getUserId());
            body.put("GIT_SHA", "f4d633f");

            String postBody = body.toString();


            // The body is compressed before encryption, so the server must decrypt first and then
            // gunzip.
            byte[] gzip = CipherHelper.gzip(postBody.getBytes("UTF-8"));

            byte[] data = CipherHelper.encrypt(gzip);
            String url = Uri.parse("http://api.reports.example/").buildUpon()
                    .path("/user/{userId}/report/errors".replace("{userId}", getUserId()))
                    .build().toString();

            s request = new t().a(url)
                    .a("Upload-Time", org.c.a.b_2.a(org.c.a.i.a(TimeZone.getDefault())).toString())
                    .a(new AcraReportBody(data))
                    .a();

            // Any IOException from the request is caught below, and a failed send is only printed,
            // never retried.
            client.a(request).a();
            Log.d("AcraReportSender", "Acra custom report sent.");

        } catch (org.acra.e.g e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A device with no ANDROID_ID falls back to the fixed string, so all such devices share one
     * user path.
     */
    private static String getUserId() {
        String str = Settings.Secure.getString(ZenApplication_.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return str==null? "0000000000000000" : str;
    }

}
