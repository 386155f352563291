/*
 * Starts the float-window service when one of five broadcasts arrives: shutdown, boot completed,
 * user present, date changed or connectivity change. Null intents, empty actions and any other
 * action are ignored.
 */
package com.brilano.easyswipe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

/**
 * 广播接收者，用于接收系统级的广播并启动FloatWindowService服务。
 *
 */
public class FloatWindowBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action) && (Intent.ACTION_SHUTDOWN.equals(action)
					|| Intent.ACTION_BOOT_COMPLETED.equals(action)
					|| Intent.ACTION_USER_PRESENT.equals(action) || Intent.ACTION_DATE_CHANGED.equals(action)
					|| ConnectivityManager.CONNECTIVITY_ACTION.equals(action))) {
				
				// 启动FloatWindowService服务
				Intent serviceIntent;
				try {
					// The service class is looked up by name; if it cannot be found the exception
					// is only logged and no service is started.
					serviceIntent = new Intent(context, Class.forName("com.brilano.easyswipe.service.FloatWindowService"));
					context.getApplicationContext().startService(serviceIntent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
