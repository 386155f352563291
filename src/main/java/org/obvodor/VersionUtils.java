package org.obvodor;

import android.os.Build;

public class VersionUtils {

	public static int getApiLevel() {
		// Releases starting with 1.5 are reported as API level 3.
		boolean isAndroid1_5 = Build.VERSION.RELEASE.startsWith("1.5");
		// Every other release returns Build.VERSION.SDK_INT through BuildInfo.
		return isAndroid1_5 ? 3 : BuildInfo.getSdkInt();
	}

}
