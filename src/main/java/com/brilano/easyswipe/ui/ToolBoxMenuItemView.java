/*
 * Builds one tile of the toolbox menu for a single ToolBoxItem and wires it to the device feature
 * that its type selects. Setup happens in three steps: the layout is inflated and given a title,
 * icon and click handler per type; a toggle controller plus a listener that repaints the icon is
 * created for wifi, data, bluetooth and volume; then each of those controllers is bound to this
 * view. The listeners and click handlers all write into the shared icon and title fields.
 */
package com.brilano.easyswipe.ui;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings.System;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.TextView;

import com.brilano.easyswipe.DrawableIds;
import com.brilano.easyswipe.LayoutIds;
import com.brilano.easyswipe.StringResources;
import com.brilano.easyswipe.ViewIds;
import com.brilano.easyswipe.recent.toolbox.BluetoothListener;
import com.brilano.easyswipe.recent.toolbox.BluetoothToggle;
import com.brilano.easyswipe.recent.toolbox.DeviceUtil;
import com.brilano.easyswipe.recent.toolbox.FlashlightController;
import com.brilano.easyswipe.recent.toolbox.MobileDataListener;
import com.brilano.easyswipe.recent.toolbox.MobileDataToggle;
import com.brilano.easyswipe.recent.toolbox.RingerModeListener;
import com.brilano.easyswipe.recent.toolbox.RingerModeToggle;
import com.brilano.easyswipe.recent.toolbox.WifiListener;
import com.brilano.easyswipe.recent.toolbox.WifiToggle;
import com.brilano.easyswipe.database.ToolBoxItem;
import com.brilano.easyswipe.database.ToolBoxItemType;
import com.brilano.easyswipe.floatwindow.EmptyActivity;
import com.brilano.easyswipe.floatwindow.FloatWindowManager;
import com.brilano.easyswipe.floatwindow.FlashlightActivity;

import java.util.List;
import java.util.Timer;

public class ToolBoxMenuItemView extends RelativeLayout {
	/**
	 * Manual brightness steps on the 0-255 system scale that the brightness tile cycles through.
	 * They are assigned in the constructor.
	 */
	int brightnessLow;
	int brightnessMid;
	int brightnessHigh;
	public ImageView icon;
	public TextView title;
	public ProgressBar progressBar;
	Context context;
	ContentResolver contentResolver;
	private ToolBoxItem toolBoxItem;
	private LayoutInflater inflater;
	private WifiToggle wifiController;
	private WifiListener wifiListener;
	private MobileDataToggle dataController;
	private MobileDataListener dataListener;
	private BluetoothToggle bluetoothController;
	private BluetoothListener bluetoothListener;
	private RingerModeToggle volumeController;
	private RingerModeListener volumeListener;
	private Timer timer;
	private boolean attached = false;

	public ToolBoxMenuItemView(Context context, ToolBoxItem toolBoxItem) {
		super(context);

		brightnessLow = 25;
		brightnessMid = 127;
		brightnessHigh = 255;

		this.context = context;
		inflater = LayoutInflater.from(context);
		contentResolver = context.getContentResolver();

		this.toolBoxItem = toolBoxItem;
		// initViews must come first, because it finds icon and title, which the listeners created
		// next write into. registerListener comes last, because it needs the controllers that
		// initControllers creates.
		initViews();
		initControllers();
		registerListener();

	}

	private void initControllers() {
		// Only four types get a controller and listener here: wifi, data, bluetooth and volume.
		// Every other type leaves these fields null, and registerListener binds exactly the same
		// four types.
		ToolBoxItemType type = toolBoxItem.getType();
		switch (type) {
		case ToolBoxItemWifi:
			wifiController = new WifiToggle(context);
			wifiListener = new WifiListener() {
				@Override
				public void onWifiStateChanged(int state, String ssid, View view) {
					// Branches on the state value the toggle reports: enabling and enabled show the
					// on icon, disabling and disabled the off icon, and anything else only resets the
					// title.
					if (state == WifiManager.WIFI_STATE_ENABLING) {
						icon.setImageResource(DrawableIds.ic_toolbox_item_wifi_on);
						icon.setBackgroundResource(DrawableIds.ic_item_bg_on);
						title
								.setText(StringResources.tool_box_title_wifi);
					} else if (state == WifiManager.WIFI_STATE_DISABLING) {
						icon.setImageResource(DrawableIds.ic_toolbox_item_wifi_off);
						icon.setBackgroundResource(DrawableIds.ic_item_bg_off);
						title
								.setText(StringResources.tool_box_title_wifi);
					} else if (state == WifiManager.WIFI_STATE_ENABLED) {
						icon.setImageResource(DrawableIds.ic_toolbox_item_wifi_on);
						icon.setBackgroundResource(DrawableIds.ic_item_bg_on);
						// Once wifi is enabled, the title switches to the network name only when
						// ssid is non-null, non-empty and does not contain "unknown ssid".
						// Otherwise the title keeps whatever text it already had.
						if (ssid != null && !ssid.equals("")
								&& !ssid.contains("unknown ssid")) {
							title.setText(ssid);
						}
					} else if (state == WifiManager.WIFI_STATE_DISABLED) {
						icon.setImageResource(DrawableIds.ic_toolbox_item_wifi_off);
						icon.setBackgroundResource(DrawableIds.ic_item_bg_off);
						title
								.setText(StringResources.tool_box_title_wifi);
					} else {
						title
								.setText(StringResources.tool_box_title_wifi);
					}

				}
			};
			break;
		case ToolBoxItemData:
			dataController = new MobileDataToggle(context);
			// Only the icon and its background follow the boolean; the title stays as initViews
			// set it.
			dataListener = new MobileDataListener() {
				@Override
				public void onStateChanged(boolean enabled, View view) {
					if (enabled) {
						icon.setImageResource(DrawableIds.ic_toolbox_item_data_on);
						icon.setBackgroundResource(DrawableIds.ic_item_bg_on);

					} else {
						icon.setImageResource(DrawableIds.ic_toolbox_item_data_off);
						icon.setBackgroundResource(DrawableIds.ic_item_bg_off);
					}
				}
			};
			break;
		case ToolBoxItemBluetooth:
			bluetoothController = new BluetoothToggle(context);
			bluetoothListener = new BluetoothListener() {
				@Override
				public void onStateChanged(boolean enabled, View view) {
					if (enabled) {
						icon
								.setImageResource(DrawableIds.ic_toolbox_item_bluetooth_on);
						icon.setBackgroundResource(DrawableIds.ic_item_bg_on);

					} else {
						icon
								.setImageResource(DrawableIds.ic_toolbox_item_bluetooth_off);
						icon.setBackgroundResource(DrawableIds.ic_item_bg_off);
					}
				}
			};
			break;
		case ToolBoxItemVolume:
			volumeController = new RingerModeToggle(context);
			volumeListener = new RingerModeListener() {

				@Override
				public void onRingerModeChanged(int ringerMode, View view) {
					// Normal and vibrate both get the on background and silent gets the off one.
					// Any other ringer value leaves the icon untouched.
					switch (ringerMode) {
					case AudioManager.RINGER_MODE_NORMAL:
						icon.setImageResource(DrawableIds.ic_toolbox_item_volume_normal);
						icon.setBackgroundResource(DrawableIds.ic_item_bg_on);
						break;
					case AudioManager.RINGER_MODE_SILENT:
						icon.setImageResource(DrawableIds.ic_toolbox_item_volume_silent);
						icon.setBackgroundResource(DrawableIds.ic_item_bg_off);
						break;
					case AudioManager.RINGER_MODE_VIBRATE:
						icon.setImageResource(DrawableIds.ic_toolbox_item_volume_vibrate);
						icon.setBackgroundResource(DrawableIds.ic_item_bg_on);
						break;
					}
				}
			};
			break;
		// The flashlight needs no controller here: its state is read and toggled through the click
		// handler set in initViews.
		case ToolBoxItemFlashLight:
			break;
		}
	}

	private void initViews() {
		// The layout is inflated into this view itself, so the views found next are children of
		// this tile.
		inflater.inflate(LayoutIds.item_fan_tool_box, this);

		title = (TextView) findViewById(ViewIds.item_title);
		icon = (ImageView) findViewById(ViewIds.item_image);
		progressBar = (ProgressBar) findViewById(ViewIds.item_progress_bar);

		ToolBoxItemType type = toolBoxItem.getType();
		switch (type) {
		case ToolBoxItemWifi:
			title
					.setText(StringResources.tool_box_title_wifi);
			break;
		case ToolBoxItemData:
			title
					.setText(StringResources.tool_box_title_data);
			break;
		case ToolBoxItemBluetooth:
			title
					.setText(StringResources.tool_box_title_bluetooth);
			break;
		case ToolBoxItemVolume:
			title
					.setText(StringResources.tool_box_title_sound);
			break;
		case ToolBoxItemFlashLight:
			title
					.setText(StringResources.tool_box_title_flash_light);
			// The same controller is captured by the click handler below. Here it is read once to
			// pick the initial icon, and when the torch is on, the background is cleared with
			// resource 0.
			final FlashlightController flashlightController = DeviceUtil.getFlashlightController(context);
			if (!flashlightController.isTorchOn()) {
				icon
						.setImageResource(DrawableIds.ic_toolbox_item_flashlight_off);
				icon.setBackgroundResource(DrawableIds.ic_item_bg_off);
			} else {
				icon.setImageResource(DrawableIds.ic_toolbox_item_flashlight_on);
				icon.setBackgroundResource(0);
			}
			setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (flashlightController.isTorchOn()) {
						flashlightController.turnOff();
						icon
						.setImageResource(DrawableIds.ic_toolbox_item_flashlight_off);
						icon.setBackgroundResource(DrawableIds.ic_item_bg_off);
					} else {
						// The icon switches to on only when turnOn returns true.
						if (flashlightController.turnOn()) {
							icon
							.setImageResource(DrawableIds.ic_toolbox_item_flashlight_on);
							icon.setBackgroundResource(0);
						} else{
							 // no direct torch access, fall back to the flashlight screen
							 Intent it = new Intent(context, FlashlightActivity.class);
							 it.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |Intent.FLAG_ACTIVITY_NEW_TASK);
							 getContext().getApplicationContext().startActivity(it);
							 FloatWindowManager.hideMainView();
						}
					}
				}
			});
			break;
		case ToolBoxItemBooster:
			title.setText(StringResources.tool_box_title_booster);
			icon
					.setImageResource(DrawableIds.ic_toolbox_item_boost);
			// Only the booster makes the progress bar visible; onVisibilityChanged fills it with
			// memory usage.
			progressBar.setVisibility(View.VISIBLE);
			setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final Context context = v.getContext();
					if (!isLauncherForeground()) {
						// bring the launcher to front first, then ask it to boost
						Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(
								ToolBoxMenuItemView.this.getContext().getPackageName());
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						ToolBoxMenuItemView.this.getContext().startActivity(intent);
						// The broadcast is posted 1000 ms after the home activity is started. When
						// the launcher is already on top, the broadcast is sent at once instead.
						getHandler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								sendBoostBroadcast(context);
							}
						}, 1000);
					}else{
						sendBoostBroadcast(context);
					}
					FloatWindowManager.hideMainView();				
				}
			});
			
			break;
		case ToolBoxItemSetting:
			title.setText(StringResources.tool_box_title_setting);
			icon
					.setImageResource(DrawableIds.ic_toolbox_item_setting);
			setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The settings activity class is looked up by name at run time. If that lookup
					// fails, the stack trace is printed and no activity starts, but the menu is
					// still hidden.
					Intent intent = null;
					try {
						intent = new Intent(getContext(), Class.forName("net.brivilin.launcher.preference.AplusSettingActivity_"));
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
					if (intent != null) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
					FloatWindowManager.hideMainView();
				}
			});
			break;
		case ToolBoxItemBrightness:
			title
					.setText(StringResources.tool_box_title_brightness);
			// In automatic mode the tile shows the auto icon, and a missing mode setting reads as
			// 0, which is not automatic. Otherwise the stored level picks the icon: at most 25
			// shows the low icon with the off background, 26 to 127 the mid icon, and above 127
			// the full icon. A missing level reads as 127.
			if (System.getInt(contentResolver,
					System.SCREEN_BRIGHTNESS_MODE, 0) == System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {

				icon.setImageResource(DrawableIds.ic_toolbox_item_brightness_auto);
				icon.setBackgroundResource(DrawableIds.ic_item_bg_on);

			} else {
				int currentLevel = System.getInt(contentResolver,
						System.SCREEN_BRIGHTNESS, 127);
				if (currentLevel <= brightnessLow) {
					icon.setImageResource(DrawableIds.ic_toolbox_item_brightness_10);
					icon.setBackgroundResource(DrawableIds.ic_item_bg_off);
				} else if (currentLevel > brightnessLow
						&& currentLevel <= brightnessMid) {
					icon.setImageResource(DrawableIds.ic_toolbox_item_brightness_50);
					icon.setBackgroundResource(DrawableIds.ic_item_bg_on);
				} else if (currentLevel > brightnessMid) {
					icon.setImageResource(DrawableIds.ic_toolbox_item_brightness_100);
					icon.setBackgroundResource(DrawableIds.ic_item_bg_on);
				}
			}

			// brightness
			this.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// if it is auto mode
					int currentLevel = 0;
					if (System
							.getInt(contentResolver,
									System.SCREEN_BRIGHTNESS_MODE,
									0) == System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
						System.putInt(contentResolver,
								System.SCREEN_BRIGHTNESS_MODE,
								System.SCREEN_BRIGHTNESS_MODE_MANUAL);
						System.putInt(contentResolver,
								System.SCREEN_BRIGHTNESS, brightnessLow);
						icon
								.setImageResource(DrawableIds.ic_toolbox_item_brightness_10);
						icon.setBackgroundResource(DrawableIds.ic_item_bg_off);
						currentLevel = brightnessLow;

					} else {
						int oldLevel = System.getInt(contentResolver,
								System.SCREEN_BRIGHTNESS, 127);

						if (oldLevel <= brightnessLow) {
							System.putInt(contentResolver,
									System.SCREEN_BRIGHTNESS, brightnessMid);
							icon
									.setImageResource(DrawableIds.ic_toolbox_item_brightness_50);
							currentLevel = brightnessMid;

						} else if (oldLevel > brightnessLow
								&& oldLevel <= brightnessMid) {
							System.putInt(contentResolver,
									System.SCREEN_BRIGHTNESS, brightnessHigh);
							icon
									.setImageResource(DrawableIds.ic_toolbox_item_brightness_100);

							currentLevel = brightnessHigh;

						} else if (oldLevel > brightnessMid) {
							// From the top step the mode returns to automatic while the stored
							// manual level is left as is. That level is then read back (127 if
							// missing) as currentLevel.
							System.putInt(contentResolver,
									System.SCREEN_BRIGHTNESS_MODE,
									System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
							icon
									.setImageResource(DrawableIds.ic_toolbox_item_brightness_auto);

							currentLevel = System.getInt(contentResolver,
									System.SCREEN_BRIGHTNESS, 127);
						}

						// Every step taken from manual mode gets the on background; only the
						// switch from auto to 25 sets the off background.
						icon.setBackgroundResource(DrawableIds.ic_item_bg_on);
					}

					// Both settings URIs are notified so observers of mode and level see the
					// writes. After that, EmptyActivity.adjustBrightness runs and
					// FloatWindowManager receives currentLevel.
					contentResolver
							.notifyChange(
									System
											.getUriFor(System.SCREEN_BRIGHTNESS_MODE),
									null);
					contentResolver.notifyChange(System
							.getUriFor(System.SCREEN_BRIGHTNESS), null);

					EmptyActivity.adjustBrightness();
					FloatWindowManager
							.setScreenBrightness(currentLevel);
				}
			});

			break;
		case ToolBoxItemCamera:
			title.setText(StringResources.tool_box_title_camera);
			icon.setImageResource(DrawableIds.ic_toolbox_item_camera);
			setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// launchCamera reports whether the camera started. On failure a short toast
					// appears and the menu stays open; on success the menu is hidden.
					if (!DeviceUtil.launchCamera(context)) {
						Toast.makeText(context,
								StringResources.tool_box_toast_failed_to_open_camera,
								Toast.LENGTH_SHORT).show();
					} else {
						FloatWindowManager.hideMainView();
					}
				}
			});
			break;
		}
	}
	
	/**
	 * Broadcasts the "aplus.boost" action with no extras. The booster tile calls this either at
	 * once or after its 1000 ms delay.
	 */
	final void sendBoostBroadcast(Context context) {
		Intent intent = new Intent("aplus.boost");
		context.sendBroadcast(intent);
	}

	/**
	 * Binds each toggle controller to this view with the listener built in initControllers.
	 * Because both methods switch on the same type, every controller bound here has already been
	 * created.
	 */
	private void registerListener() {
		ToolBoxItemType type = toolBoxItem.getType();
		switch (type) {
		case ToolBoxItemWifi:
			wifiController.bind(this, wifiListener);
			break;
		case ToolBoxItemData:
			dataController.bind(this, dataListener);
			break;
		case ToolBoxItemBluetooth:
			bluetoothController.bind(this, bluetoothListener);
			break;
		case ToolBoxItemVolume:
			volumeController.bind(this, volumeListener);
			break;
		case ToolBoxItemBooster:
			if (timer == null) {
			}
			break;
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility==VISIBLE) {
			postDelayed(new Runnable() {
				@Override
				public void run() {
					progressBar.setProgress(DeviceUtil.getMemoryUsagePercent(context)); 
				}
			}, 1000);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * Only the top task is inspected: the launcher counts as foreground when that task's top
	 * activity class name ends with "LauncherActivity_". An empty task list gives false.
	 */
	final boolean isLauncherForeground() {
		ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks.size() > 0) {
			String clsName = tasks.get(0).topActivity.getClassName();
			if (clsName.endsWith("LauncherActivity_")) {
				return true;
			}
		}
		return false;
	}
}
