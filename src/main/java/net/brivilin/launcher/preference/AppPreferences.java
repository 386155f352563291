/*
 * Typed access to the app's private preference file "AplusPreference". Each getter builds a fresh
 * field wrapper from a key and a default, and all reads and writes go through that wrapper. A
 * caller that keeps a wrapper and a caller that asks again therefore see the same stored value.
 * Some keys are string resources, resolved through the stored context on every call, and the rest
 * are fixed literals.
 */
package net.brivilin.launcher.preference;

import android.content.Context;

import net.brivilin.launcher.R;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.FloatPrefField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class AppPreferences extends SharedPreferencesHelper {
    /**
     * Kept only to resolve key and default string resources in the getters.
     */
    private Context context;

    public AppPreferences(Context context) {
        // Every instance opens the same file, so separate instances, such as the ones
        // EasySwipeDialog and AppInfoService_ create, share values.
        super(context.getSharedPreferences("AplusPreference", Context.MODE_PRIVATE));
        this.context = context;
    }

    public StringPrefField getServerAddress() {
        // Both key and default come from resources, so changing the resource text moves the value
        // to a new key and the old stored value is no longer read.
        return stringField(context.getString(R.string.preference_server_address), context.getString(R.string.default_server_address));
    }

    /**
     * Where AcraReportSender posts crash reports; only its scheme, host and port are used.
     */
    public StringPrefField getCrashReportAddress() {
        return stringField("crashReportAddress", context.getString(R.string.default_crash_report_address));
    }

    /**
     * The page UninstallWatchDog has requested, with the user id appended, once the app is removed.
     */
    public StringPrefField getUninstallFeedbackAddress() {
        return stringField("uninstallFeedbackAddress", context.getString(R.string.default_uninstall_feedback_address));
    }

    public IntPrefField getRecentLimit() {
        // The default of 20 is returned until something is put under this key.
        return intField(context.getString(R.string.preference_recent_limit), 20);
    }

    public FloatPrefField getRecentMidPoint() {
        return floatField(context.getString(R.string.preference_recent_mid_point), 0.6f);
    }

    public BooleanPrefField isReportCompress() {
        return booleanField(context.getString(R.string.preference_report_compress), true);
    }

    public IntPrefField getMoreAppsClickDelay() {
        // 5 * 60 * 1000 = 300,000, which is five minutes when read as milliseconds.
        return intField(context.getString(R.string.preference_more_apps_click_delay), 5 * 60 * 1000);
    }

    public BooleanPrefField isFirstScanApp() {
        // Literal keys like this one must stay unchanged, or values already stored are no longer
        // found and the default comes back.
        return booleanField("firstScanApp", true);
    }

    public BooleanPrefField isCreatedAllApps() {
        return booleanField("isCreatedAllApps", false);
    }

    public BooleanPrefField isFirstLaunch() {
        return booleanField("isFirstLaunch", true);
    }

    public StringPrefField getLastStatusUploadSucceedTime() {
        return stringField("lastStatusUploadSucceedTime", "");
    }

    public BooleanPrefField isFirstShowAutoCategoryTip() {
        // Unlike the other isFirst... flags here, the default is false.
        return booleanField("isFirstShowAutoCategoryTip", false);
    }

    public LongPrefField getLastMoreAppClickedTime() {
        // 0 means nothing has been stored yet.
        return longField("lastMoreAppClickedTime", 0L);
    }

    public StringPrefField getCampaignToken() {
        return stringField("campaignToken", "");
    }

    public LongPrefField getFirstStartTime() {
        return longField("firstStartTime", 0L);
    }

    public BooleanPrefField isShowGuideToRating() {
        return booleanField("showGuideToRating", true);
    }

    public LongPrefField getLastEncodeReportTime() {
        return longField("lastEncodeReportTime", 0L);
    }

    public BooleanPrefField isShowedDefaultLauncherWizard() {
        return booleanField("isShowedDefaultLauncherWizard", false);
    }

    public BooleanPrefField isResetByCrash() {
        return booleanField("isResetByCrash", false);
    }

    public IntPrefField getUpdateVersion() {
        // The default is 1, not 0.
        return intField("updateVersion", 1);
    }

    public BooleanPrefField isHandleAppIcon() {
        return booleanField("handleAppIcon", true);
    }

    public BooleanPrefField isFirstTimeDeleteAplusWidget() {
        return booleanField("isFirstTimeDeleteAplusWidget", true);
    }

    public BooleanPrefField isFirstShowWallPaper() {
        return booleanField("isFirstShowWallPaper", true);
    }

    public BooleanPrefField isFirstBoostCompleted() {
        return booleanField("isFirstBoostCompleted", true);
    }

    public IntPrefField getCheckLauncherTimes() {
        return intField("checkLauncherTimes", 0);
    }

    public IntPrefField getLaunchTimes() {
        return intField("launchTimes", 0);
    }

    public BooleanPrefField isEasySwipeEnabled() {
        return booleanField("isEasySwipeEnabled", true);
    }

    public IntPrefField getEasySwipeLauncherMode() {
        // EasySwipeDialog writes 0 for all and 1 for launcher only; it shows any other stored
        // value as all.
        return intField("easySwipeLauncherMode", 0);
    }
}
