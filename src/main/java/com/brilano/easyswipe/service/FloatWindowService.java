/*
 * Long-running started service that keeps the edge triggers in step with the settings and the
 * foreground app, and refreshes the recent-apps list. onCreate reads the enabled flag and launcher
 * mode, initializes FloatWindowManager and starts two loops on handlers: a one-second update (only
 * below Lollipop) that shows or hides the triggers, and a one-minute poll that reloads recent apps
 * and passes them to RecentAppsManager when their package order changes. Preference changes,
 * screen on/off broadcasts and onDestroy start or stop these loops. The screen receiver also
 * cancels or reschedules the service through ServiceScheduler.
 */
package com.brilano.easyswipe.service;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.brilano.easyswipe.floatwindow.FloatWindowManager;
import com.brilano.easyswipe.recent.RecentAppFinder;
import com.brilano.easyswipe.recent.RecentAppsManager;
import com.brilano.easyswipe.database.PackageItem;
import com.brilano.scheduler.ServiceScheduler;
import net.brivilin.launcher.LauncherActivity_;
import net.brivilin.launcher.ZenApplication;
import net.brivilin.launcher.icons.ThreadHelper;
import net.brivilin.launcher.preference.AppPreferences;
import net.brivilin.shared.ComponentKey;

import java.util.ArrayList;
import java.util.List;

public class FloatWindowService extends Service {
    private BroadcastReceiver screenReceiver;
	/**
	 * Receives the recent-app list from the poll, only when it differs from recentTasks.
	 */
	RecentAppsManager taskMonitor;
	RecentAppFinder appLister;
	Handler pollHandler = new Handler();
	Runnable pollTask;
	/**
	 * Last list passed to taskMonitor; hasChanged compares each new poll result against it.
	 */
	List<PackageItem> recentTasks;
	AppPreferences preferences;
	private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
	/**
	 * Mode 0 shows the triggers over any app; any other value shows them only while the launcher
	 * activity is on top.
	 */
	int launcherMode;
	boolean enabled;
	/**
	 * Reposts itself before refreshing, so once started it repeats about every second until its
	 * callbacks are removed.
	 */
	Runnable updateTask;
	Handler workerHandler;

	public FloatWindowService() {
	}

	@Override
	public void onCreate() {
		super.onCreate();

		preferences = new AppPreferences(this);
		enabled = preferences.isEasySwipeEnabled().get();
		launcherMode = preferences.getEasySwipeLauncherMode().get();

		updateTask = new Runnable() {
			@Override
			public void run() {
				scheduleUpdate();
				refreshFloatWindow();
			}
		};

		// Must be set before scheduleUpdate below, which posts through it.
		workerHandler = ThreadHelper.getInstance().getMainHandler();
		if (enabled) {
			scheduleUpdate();
		}

		SharedPreferences prefs = preferences.getSharedPreferences();
		preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			@Override
			public void onSharedPreferenceChanged(SharedPreferences
														  sharedPreferences, String key) {
				if (key.equals("isEasySwipeEnabled")) {
					enabled = preferences.isEasySwipeEnabled().get();
					if (enabled) {
						refreshFloatWindow();
						// Pending runs are removed before rescheduling so that switching the
						// feature on again leaves a single loop, not two.
						workerHandler.removeCallbacks(updateTask);
						scheduleUpdate();
					} else {
						// When the feature is turned off, the triggers come off the screen and the
						// update loop stops.
						FloatWindowManager.removeTriggerViews();
						workerHandler.removeCallbacks(updateTask);
					}
				} else if (key.equals("easySwipeLauncherMode")) {
					launcherMode = preferences.getEasySwipeLauncherMode().get();
					refreshFloatWindow();
				}
			}
		};
		// Registered only below Lollipop, matching the same check when unregistering in onDestroy.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
		}

		// The first update was posted with a one-second delay, so it runs after this
		// initialization has built the views.
		FloatWindowManager.initialize(getApplicationContext());
		taskMonitor = new RecentAppsManager(this);
		appLister = new RecentAppFinder(this);
		startUsageWatch();
		skipSetup();
		// Starts empty, so the first poll that finds any app counts as a change.
		recentTasks = new ArrayList<>();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new ScreenReceiver();
        registerReceiver(screenReceiver, filter);
        startPolling();
	}

	/**
	 * On Lollipop and later nothing is posted, so the periodic trigger refresh does not run there.
	 */
	final void scheduleUpdate() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			workerHandler.postDelayed(updateTask, 1000);
		}
	}
	/**
	 * Adds the triggers only when neither they nor the ring are shown; otherwise it removes them
	 * whenever the feature is off or the launcher is not on top outside mode 0.
	 */
	final void refreshFloatWindow() {
		// launcher mode 0 shows the triggers everywhere, not only over the launcher
		if (enabled && (isLauncherForeground() || launcherMode == 0)) {
			if (!FloatWindowManager.isShowing()) {
				FloatWindowManager.addTriggerViews();
			}
		} else {
			FloatWindowManager.removeTriggerViews();
		}
	}

    private void skipSetup() {
    }

    private AppOpsManager appOpsManager;
    private AppOpsChangeListener opsListener;
    @TargetApi(Build.VERSION_CODES.KITKAT)
	private void startUsageWatch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            if (prefs != null) {
                if (prefs.getInt("firstRun", 1) == 0) return;
            }
            try {
                appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
                opsListener = new AppOpsChangeListener(this);
                appOpsManager.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS, getPackageName(), opsListener);
            } catch (Exception e) {
            }
        }
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Sticky, so the system restarts the service after killing it, with the loops set up again
		// in onCreate.
		return START_STICKY;
	}

    /**
     * Does nothing while a poll task exists, so repeated screen-on broadcasts do not start a
     * second loop.
     */
    final void startPolling() {
        if (pollTask == null) {
            pollTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        // The next run is posted before the work, so an exception while loading
                        // apps does not end the loop.
                        pollHandler.postDelayed(pollTask, 60000);
                        List<PackageItem> newList = appLister.findRecentApps();
                        // Excluded packages are removed before the comparison, so they never count
                        // as a change.
                        RecentAppFinder.removeExcludedPackages(newList);
                        if (hasChanged(newList)) {
                            recentTasks = newList;
                            taskMonitor.setRecentApps(newList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            pollHandler.postDelayed(pollTask, 60000);
        }
    }

    /**
     * Clearing pollTask lets startPolling build and post a fresh task later.
     */
    final void stopPolling() {
        if (pollTask != null) {
            pollHandler.removeCallbacks(pollTask);
            pollTask = null;
        }
    }

    /**
     * Compares only package names, position by position: [a, b] against [b, a] is a change, while
     * the same names in the same order are not, whatever else differs.
     */
    final boolean hasChanged(List<PackageItem> list) {
        if (list.size() != recentTasks.size()) return true;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (!list.get(i).packageName.equals(recentTasks.get(i).packageName)) return true;
        }
        return false;
    }

    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops both loops, the screen receiver, the preference listener and the app-ops watch
		// that onCreate started.
		workerHandler.removeCallbacks(updateTask);
        stopPolling();
        unregisterReceiver(screenReceiver);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            preferences.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(preferenceListener);
        }
        if (appOpsManager != null && opsListener != null) {
            appOpsManager.stopWatchingMode(opsListener);
            appOpsManager = null;
            opsListener = null;
        }
	}

	/**
	 * Asks ActivityManager for the single most recent task and returns true only when its top
	 * activity is this package's LauncherActivity_; an empty task list gives false.
	 */
	private boolean isLauncherForeground() {
		ZenApplication context = ZenApplication.getInstance();
		final ActivityManager activityManager =
				(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		if (tasks.size() > 0) {
			ComponentKey topActivityKey = ComponentKey.fromComponentName(tasks.get(0).topActivity);
			if (topActivityKey.equals(new ComponentKey(getPackageName(), LauncherActivity_.class.getName()))) {
				return true;
			}
		}
		return false;

	}

	public class ScreenReceiver extends BroadcastReceiver {
	    public ScreenReceiver() {
	    }
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        // Screen off stops the poll and cancels the scheduled service; screen on restarts the
	        // poll and schedules the service again with a value of 5.
	        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                stopPolling();
                ServiceScheduler.cancelService(context, FloatWindowService.class);
	        } else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                startPolling();
                ServiceScheduler.scheduleService(context, FloatWindowService.class, 5);
            }
	    }
	}
}
