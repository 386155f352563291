/*
 * Delivers AppListScrollView's delayed idle messages through a weak reference, so a pending
 * message doesn't keep the view alive, and does nothing once the view is gone.
 */
package net.brivilin.launcher.applist;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class IdleHandler extends Handler {
	WeakReference<AppListScrollView> scrollView;

	IdleHandler(AppListScrollView view) {
		scrollView = new WeakReference<AppListScrollView>(view);
	}

	@Override
	public void handleMessage(Message msg) {
		if (scrollView.get() != null) {
			scrollView.get().onIdle(msg);
		}
	}
}
