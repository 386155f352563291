package org.obvodor;

import android.os.Build;

class BuildInfo {
	/**
	 * Reads Build.VERSION.SDK_INT directly. VersionUtils.getApiLevel calls it for non-1.5
	 * releases.
	 */
	static int getSdkInt() {
		return Build.VERSION.SDK_INT;
	}
}
