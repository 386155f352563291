package net.brivilin.launcher;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import net.brivilin.launcher.actions.LevelController;
import net.brivilin.launcher.analytics.AnalyticsEvents;
import net.brivilin.launcher.broadcast.PackageChangedReceiver;
import net.brivilin.launcher.icons.ThreadHelper;
import net.brivilin.launcher.preference.AppPreferences;
import net.brivilin.launcher.report.AcraReportSender;
import net.brivilin.launcher.report.DailyJob;
import net.brivilin.launcher.report.PeriodicSyncJob;
import net.brivilin.launcher.report.SharedReportUploader;
import net.brivilin.launcher.services.AppInfoService_;
import net.brivilin.shared.watchdog.UninstallWatchDog;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

/**
 * The launcher's process. It builds the thread helper on the main thread, joins the load-state
 * listeners and the package receiver, and starts the load: the full first-run build while the
 * first scan is pending, a reload from ZenLauncher.db after that. It starts reporting too: crash
 * reports through ACRA, the report uploader, the daily status, the heartbeat and the uninstall
 * watchdog.
 */
@ReportsCrashes(formKey = "")
public class ZenApplication extends Application {
    private static ZenApplication instance;

    protected AppPreferences preferences;
    private ThreadHelper threadHelper;
    private long startTime;
    /**
     * Package-private so that code in this package can set it.
     */
    boolean autoBoost;

    public static ZenApplication getApp() {
        return instance;
    }

    public static ZenApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * The user id of reports and queries: the device's ANDROID_ID.
     */
    public static String getAndroidId() {
        String id = Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can come back null, so callers get a fixed id instead and never have to
        // handle null.
        return id == null ? "0000000000000000" : id;
    }

    /**
     * The seed of the report cipher, a setting shared with the report server.
     */
    public static String getEncryptionSeed() {
        return instance.getString(R.string.report_encryption_seed);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because every static accessor above returns null until this line has run.
        instance = this;
        // Crash reporting starts before the rest of onCreate, so a crash in the steps below is
        // reported.
        ACRA.init(this);
        ACRA.getErrorReporter().setReportSender(new AcraReportSender());
        // Heartbeat uptime counts from here, not from the start of the process.
        startTime = SystemClock.elapsedRealtime();
        // onCreate runs on the main thread, which is where the thread helper has to be built.
        threadHelper = new ThreadHelper();
        RetryScheduler.getInstance();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // Both listeners join before the load is started below, so they are in place before any
        // notification from it.
        LauncherDataLoader.getInstance().addListener(DialogController.getInstance());
        LauncherDataLoader.getInstance().addListener(LevelController.getInstance());
        PackageChangedReceiver.registerReceivers(this);
        BoostRequestReceiver.register(this);

        // The preferences field must already have been set by ZenApplication_. The flag is cleared
        // straight after it is read, so only one process start ever sees true.
        boolean firstStart = preferences.isFirstScanApp().get();
        preferences.isFirstScanApp().put(false);
        AppInfoService_.createIntentBuilder(this).initialize(firstStart).start();
        startReporting(firstStart);
    }

    /**
     * The uploader subscribes to report events; the daily status goes 24 hours after the last one
     * that was sent (soon when none was), the heartbeat every 6 hours; the first start activates.
     */
    private void startReporting(boolean firstStart) {
        SharedReportUploader.getInstance(this);
        // Scheduled from the last successful upload, not from now, so a restart does not push the
        // next daily status back.
        DailyJob.scheduleFrom(preferences.getLastStatusUploadSucceedTime().get());
        PeriodicSyncJob.schedule();
        UninstallWatchDog.startWatching(this);
        if (firstStart) {
            AnalyticsEvents.sendActivate();
        }
    }

    /**
     * True while a boost was asked for before the home screen had its boost tile.
     */
    public boolean shouldAutoBoost() {
        return autoBoost;
    }

    public ThreadHelper getThreadHelper() {
        return threadHelper;
    }

    /**
     * How long this process has been alive, in milliseconds.
     */
    public long getHeartbeatInfo() {
        // elapsedRealtime keeps counting through deep sleep and does not jump when the wall clock
        // is changed.
        return SystemClock.elapsedRealtime() - startTime;
    }
}
