package net.brivilin.launcher.report;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.brivilin.backend.BackendServer;
import net.brivilin.backend.CrashReportRoute;
import net.brivilin.backend.ReportRoute;
import net.brivilin.launcher.LauncherHost;
import net.brivilin.launcher.ZenApplication;
import net.brivilin.launcher.preference.AppPreferences;

import org.junit.rules.ExternalResource;

/**
 * The backend stand-in with its report and crash routes, started for a test and set as the app's
 * report and crash-report server.
 */
public final class ReportBackend extends ExternalResource {
    final BackendServer server = new BackendServer();
    ReportRoute reports;
    CrashReportRoute crashes;

    @Override
    protected void before() throws Exception {
        // Both routes are built with the app's own encryption seed.
        reports = new ReportRoute(ZenApplication.getEncryptionSeed());
        crashes = new CrashReportRoute(ZenApplication.getEncryptionSeed());
        server.add(reports).add(crashes).start(0);
        AppPreferences preferences = new AppPreferences(LauncherHost.app());
        // Reports and crash reports both go to this one server.
        preferences.getServerAddress().put(server.url());
        preferences.getCrashReportAddress().put(server.url());
    }

    @Override
    protected void after() {
        // Stopped after every test, so no server outlives its test.
        server.stop();
    }

    /**
     * Waits for the next upload answered with the code that holds a report whose field has the
     * value, passing over the others (the start's activation, heartbeat and dock errors).
     */
    ReportRoute.Upload awaitUpload(String field, String value, int code) throws InterruptedException {
        // One deadline for the whole wait: each poll waits only for the time left, so skipped
        // uploads never stretch it past 60 s. A poll with no time left returns null at once.
        long deadline = System.currentTimeMillis() + 60000;
        ReportRoute.Upload upload;
        while ((upload = reports.uploads.poll(deadline - System.currentTimeMillis(), MILLISECONDS)) != null) {
            // Uploads whose body could not be read as JSON have a null json and are skipped.
            if (upload.code == code && upload.json != null && report(upload, field, value) != null) {
                return upload;
            }
        }
        throw new AssertionError("no upload answered " + code + " with " + field + " " + value);
    }

    static JsonObject report(ReportRoute.Upload upload, String field, String value) {
        for (JsonElement report : upload.json.getAsJsonArray()) {
            JsonElement element = report.getAsJsonObject().get(field);
            // Only primitive values are compared; a field holding an object or array never
            // matches.
            if (element != null && element.isJsonPrimitive() && element.getAsString().equals(value)) {
                return report.getAsJsonObject();
            }
        }
        // Null when no report in the upload has the field with that value.
        return null;
    }
}
