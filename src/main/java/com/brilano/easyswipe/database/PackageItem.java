/*
 * Holds one app as a package_item row plus its icon bitmap. fromPackage and fromRunningProcess
 * build an item from the PackageManager, scale its icon to the launcher icon width and write it as
 * <packageName>.png in the app's files directory, and loadIcon later reads that file back.
 * PackageItemDao fills the public fields from database rows and stores items with saveAll. Two
 * items are equal when their package names match ignoring case.
 */
package com.brilano.easyswipe.database;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.brilano.common.util.LauncherIconUtils;
import com.brilano.common.util.SystemUtils;

import net.brivilin.launcher.icons.IconUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * package item data
 */
public class PackageItem {
	public String packageName;
	public String appName;
	public int appIndex;
	public int useCount;
	public boolean isEnabled;
	public String lastUpdateTime;
	/**
	 * Cached scaled bitmap, set by saveIcon and loadIcon; it is kept only in memory and never
	 * written to the database.
	 */
	private Bitmap icon;
	
	/**
	 * Returns null instead of throwing when the name is empty, the context is null, the package is
	 * not installed (the lookup exception is caught), or any info, icon or label is missing. A new
	 * item starts enabled with useCount 1, while appIndex stays 0 and lastUpdateTime stays null.
	 */
	public static PackageItem fromPackage(String packageName, Context context) {
		if (TextUtils.isEmpty(packageName) || context == null) {
			return null;
		}
		
		PackageItem pkg = null;
		
		try {
			PackageManager pm = context.getPackageManager();
			if (pm == null) 
				return pkg;
			
			PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
			if (packageInfo == null)
				return pkg;
			
			ApplicationInfo appInfo = packageInfo.applicationInfo;
			if (appInfo == null)
				return pkg;
			
			Drawable icon = appInfo.loadIcon(pm);
			if (icon == null)
				return pkg;
			
			CharSequence appName = appInfo.loadLabel(pm);
			if (appName == null) 
				return pkg;
			
			pkg = new PackageItem();
			
			pkg.packageName = packageName;
			pkg.isEnabled = true;
			// Icons that are not BitmapDrawable, such as vector or adaptive icons, are drawn into
			// a bitmap first.
			pkg.saveIcon(IconUtils.toBitmap(icon), context);
			pkg.appName = String.valueOf(appName);
			pkg.useCount = 1;
		} catch (Exception e) {
			pkg = null;
		}
		
		return pkg;
	}
	
	/**
	 * The process name is used as the package name. Only apps that SystemUtils.isNonSystemApp
	 * accepts, or processes whose name contains one of the listed words such as "camera" or
	 * "settings", are kept. Any other process, an unknown package or a missing icon gives null.
	 */
	public static PackageItem fromRunningProcess(ActivityManager.RunningAppProcessInfo process, Context context) {
		PackageManager pm = context.getPackageManager();
		PackageItem pkg = new PackageItem();
		try {
			// A process name that is not an installed package makes this throw, and the catch
			// below turns that into null.
			PackageInfo packageInfo = pm.getPackageInfo(process.processName, 0);
	        ApplicationInfo appInfo = packageInfo.applicationInfo;
	        if (SystemUtils.isNonSystemApp(appInfo) || process.processName.contains("browser") || process.processName.contains("camera")
	        		|| process.processName.contains("gallery") || process.processName.contains("music") || process.processName.contains("video")
	        		|| process.processName.contains("email") || process.processName.contains("clock") || process.processName.contains("calendar") 
	        		|| process.processName.contains("contacts") || process.processName.contains("mms") || process.processName.contains("calculator")
	        		|| process.processName.contains("settings") || process.processName.contains("weather") || process.processName.contains("filemanager")) {
	        	pkg.packageName = process.processName;
				pkg.isEnabled = true;
				Drawable drawableIcon = appInfo.loadIcon(pm);
				if (drawableIcon == null)
					return null;
		        pkg.saveIcon(IconUtils.toBitmap(drawableIcon), context);
		        pkg.appName = appInfo.loadLabel(pm).toString();
		        pkg.useCount = 1;
	        } else {
	        	return null;
	        }
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return pkg;
	}
	
	/**
	 * Reads the file that saveIcon wrote, <filesDir>/<packageName>.png, and caches the result.
	 * Gives null when packageName is empty, when the file is missing (the exception is swallowed)
	 * or when decoding fails.
	 */
	public Bitmap loadIcon(Context context) {
		Bitmap icon = null;
		if (!TextUtils.isEmpty(packageName)) {
			File dataDir = context.getFilesDir();
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(dataDir.getPath() + File.separator + packageName + ".png");  
				icon = BitmapFactory.decodeStream(fis);
				this.icon = icon;
			} catch (Exception e) {
				
			} finally {
				try {
					if (fis != null) {
						fis.close();
						fis = null;
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return icon;
	}
	
	/**
	 * Scales the bitmap to a square whose side is the launcher icon width, caches it, and writes
	 * it as a PNG only when no file exists yet for this package, so an existing file is never
	 * replaced by a newer icon. packageName must be set first because it names the file; both
	 * factory methods set it before calling.
	 */
	public void saveIcon(Bitmap icon, Context context) {
		int launcherWidth = LauncherIconUtils.getLauncherIconWidth(context);
		this.icon = Bitmap.createScaledBitmap(icon, launcherWidth, launcherWidth, true);
		if (this.icon != null) {
			File dataDir = context.getFilesDir();
			File captureFile = new File(dataDir + File.separator + packageName + ".png");
			if (!captureFile.exists()) {
				FileOutputStream fos = null;
				try {
					captureFile.createNewFile();
					fos = new FileOutputStream(captureFile);
				}catch (FileNotFoundException e) {
					return;
				}catch (IOException e) {
					return;
				}
				
				// PNG is lossless, so the quality value 100 has no effect on the output.
				this.icon.compress(Bitmap.CompressFormat.PNG, 100, fos);
				
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					Log.e("PackageItem", "save bitmap error:" + e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Names that differ only in case count as equal; packageName on this item must be set.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean ret = false;
		if (obj instanceof PackageItem) {
			PackageItem pkg =  (PackageItem)obj;
			ret = packageName.equalsIgnoreCase(pkg.packageName);
		}
		
		return ret;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
        // Multi-line debug text with CRLF line breaks.
        builder.append("toolbox:").append("[ \r\n");
        builder.append("packagName:").append(packageName).append("\r\n");
        builder.append("appName:").append(appName).append("\r\n");
        builder.append("appIndex:").append(appIndex).append("\r\n");
        builder.append("useCount:").append(useCount).append("\r\n");
        builder.append("isEnabled:").append(isEnabled).append("\r\n");
        builder.append("lastUpdateTime:").append(lastUpdateTime).append("\r\n");
        builder.append("]");
	    return builder.toString();
	}
}
