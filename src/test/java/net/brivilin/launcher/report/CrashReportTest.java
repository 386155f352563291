/*
 * Checks that ErrorReporter delivers a reported exception to the crash route of the ReportBackend
 * the rule starts, and that the crash carries the device's Android id as USER. Other crashes may
 * arrive first, so crashes are polled, waiting up to 60 s each, until a stack trace starts with
 * this exception. A poll that times out returns null and fails the test.
 */
package net.brivilin.launcher.report;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import net.brivilin.launcher.ZenApplication;
import net.brivilin.shared.error.ErrorReporter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import net.brivilin.launcher.LauncherTestRunner;

@RunWith(LauncherTestRunner.class)
public class CrashReportTest {
    @Rule
    public final ReportBackend backend = new ReportBackend();

    @Test
    public void anErrorReportReachesTheCrashRoute() throws Exception {
        ErrorReporter.reportError(new IllegalStateException("tile lost"));

        JsonObject crash;
        do {
            crash = backend.crashes.crashes.poll(60, SECONDS);
        } while (!crash.get("STACK_TRACE").getAsString().startsWith("java.lang.IllegalStateException: tile lost"));
        assertEquals(ZenApplication.getAndroidId(), crash.get("USER").getAsString());
    }
}
