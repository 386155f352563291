/*
 * Clock tile whose click opens an alarm or clock app. On click it reports the tile, then on KitKat
 * and later sends the standard show-alarms action. Earlier releases instead walk a fixed table of
 * known clock activities and start the first one whose activity info resolves. When no handler or
 * table entry is found, the system settings open instead. Every instance shares one static
 * ClockViewFactory, and getProto describes the tile as a clock widget of its current grid size.
 */
package net.brivilin.launcher.viewmodels;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.AlarmClock;
import android.provider.Settings;

import com.google.gson.JsonElement;

import net.brivilin.launcher.analytics.JsonBuilder;
import net.brivilin.launcher.analytics.TileClickEvents;
import net.brivilin.launcher.viewmodels.policy.TilePolicy;

public class AlarmClockTile extends Tile implements TileClickable {
    /**
     * Static, so every AlarmClockTile returns this same factory from getClockViewFactory and
     * getViewFactory.
     */
    private static final ClockViewFactory clockViewFactory = new ClockViewFactory();

    /**
     * Private, so create() is the only way to get a tile, and its grid size is fixed here.
     */
    private AlarmClockTile() {
        super(GridSize.of(2, 1));
    }

    public static AlarmClockTile create() {
        return new AlarmClockTile();
    }

    public ClockViewFactory getClockViewFactory() {
        return clockViewFactory;
    }

    @Override
    public TileViewFactory getViewFactory() {
        return getClockViewFactory();
    }

    @Override
    public TilePolicy getPolicy() {
        return TilePolicy.ClockTilePolicy;
    }

    @Override
    public void onTileClick(Context context) {
        // The click is reported before any launch is tried, so it counts even when nothing opens.
        TileClickEvents.reportTileClick(this);
        try {
            openAlarmApp(context);
        } catch (Exception e) {
            e.printStackTrace();
            // Reached only when openAlarmApp throws past its own ActivityNotFoundException
            // handlers, which open the settings themselves.
            openSettings(context);
        }
    }

    @Override
    public JsonBuilder<? extends JsonElement> getProto() {
        // Height and width are read from getSize() at call time, so the JSON follows the tile's
        // actual grid size.
        return JsonBuilder.newObject()
                .putString("type", "widget")
                .putString("widget", "clock")
                .putNumber("height", getSize().getHeight())
                .putNumber("width", getSize().getWidth());
    }

    /**
     * Last fallback for every launch path; a failure here is only printed, so a click can end with
     * nothing opened.
     */
    private void openSettings(Context context) {
        try {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openAlarmApp(Context context) {
        // Chooses the route by platform level: API 19 and above use the show-alarms action, older
        // releases use the table of clock apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openShowAlarms(context);
        } else {
            openLegacyClock(context);
        }
    }

    private void openLegacyClock(Context context) {
        // Built once before the loop; the component of the installed entry is set on it just
        // before it is started.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PackageManager pm = context.getPackageManager();
        // The first installed entry wins; if none is installed, the settings open instead.
        for (String clockApp[] : clockApps) {
            String packageName = clockApp[1];
            String className = clockApp[2];
            boolean isInstalled;
            try {
                ComponentName cn = new ComponentName(packageName, className);
                // Serves only as an installed test: NameNotFoundException sends control to the
                // catch, and the returned info is not used.
                pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
                isInstalled = true;
                intent.setComponent(cn);
            } catch (PackageManager.NameNotFoundException e) {
                isInstalled = false;
            }

            if (isInstalled) {
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Returns after the first installed entry even when its start failed, so later
                // entries and the settings are not tried.
                return;
            }
        }
        openSettings(context);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void openShowAlarms(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets the start work from a non-activity context, and RESET_TASK_IF_NEEDED shows
        // an existing clock task from its root.
        intent.setAction(AlarmClock.ACTION_SHOW_ALARMS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // Handles a missing alarm handler here, so onTileClick's own catch does not see this
            // case.
            openSettings(context);
        }
    }

    // Label, package name and activity class of known clock apps
    private static String clockApps[][] = {
            {"Standar Alarm Clock", "com.android.deskclock", "com.android.deskclock.AlarmClock"},
            {"Froyo Nexus Alarm Clock", "com.google.android.deskclock",
                    "com.android.deskclock.DeskClock"},
            {"Samsung Galaxy Clock", "com.sec.android.app.clockpackage",
                    "com.sec.android.app.clockpackage.ClockPackage"},
            {"HTC Alarm Clock", "com.htc.android.worldclock", "com.htc.android.worldclock" +
                    ".WorldClockTabControl"},
            {"Moto Blur Alarm Clock", "com.motorola.blur.alarmclock",
                    "com.motorola.blur" +
                            ".alarmclock.AlarmClock"},
            {"Sony Ericsson Xperia Z", "com.sonyericsson.organizer",
                    "com.sonyericsson.organizer"
                            + ".Organizer_WorldClock"}};
}
