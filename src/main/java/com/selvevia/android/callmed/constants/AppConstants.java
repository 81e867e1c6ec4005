package com.selvevia.android.callmed.constants;

import android.os.Environment;

public class AppConstants {
	/**
	 * Computed once at class load; the trailing slash lets file names be appended directly.
	 */
	public static final String tempDirPath = Environment.getExternalStorageDirectory().getPath() + "/temp/";
	public static String servicePhone = "4000000000";

	// The key is not looked up; the default value is always returned.
	public static String getConfigValue(String key, String defaultValue) {
		return defaultValue;
	}
}
