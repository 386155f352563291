/*
 * Loads the WatchDog native library when the class initializes and passes the native watch method
 * the app's files directory, a URL and the current user's serial number. The URL is the uninstall
 * feedback address from AppPreferences with the Android ID appended. A missing library is logged
 * both in the static block and in startWatching, so neither throws UnsatisfiedLinkError.
 */
package net.brivilin.shared.watchdog;

import android.content.Context;
import android.os.Process;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.brivilin.launcher.ZenApplication;
import net.brivilin.launcher.preference.AppPreferences;
import net.brivilin.shared.error.ErrorReporter;

public class UninstallWatchDog {
	static {
		try {
			System.loadLibrary("WatchDog");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			ErrorReporter.logError(e);
		}
	}

	public static void startWatching(Context ctx) {
		try {
			String url = new AppPreferences(ctx).getUninstallFeedbackAddress().get() + ZenApplication.getAndroidId();
			watch(ctx.getFilesDir().getAbsolutePath(), url, getUserSerial(ctx));
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			ErrorReporter.logError(e);
		}
	}

	public static native void watch(String dir, String url, long serial);

	/**
	 * Resolves Process.myUserHandle and the user service's getSerialNumberForUser by reflection;
	 * returns -1 when a method is missing, inaccessible or throws.
	 */
	public static long getUserSerial(Context ctx) {
		try {
			Method userHandle = Process.class.getMethod("myUserHandle", (Class[]) null);
			Object handle = userHandle.invoke(Process.class, (Object[])null);//获取到类的实例化类型

			Object systemService = ctx.getSystemService("user");
			Method method = systemService.getClass().getMethod("getSerialNumberForUser", handle.getClass());

			return (Long) method.invoke(systemService, handle);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return -1;
	}
}
