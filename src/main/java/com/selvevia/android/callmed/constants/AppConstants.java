package com.selvevia.android.callmed.constants;

import android.os.Environment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppConstants {
	/**
	 * Computed once at class load; the trailing slash lets file names be appended directly.
	 */
	public static final String tempDirPath = Environment.getExternalStorageDirectory().getPath() + "/temp/";
	public static String servicePhone = "4000000000";

	/**
	 * The passenger phone number last shown for each sub-order id.
	 */
	public static final Map<String, String> subOrderPhones = new ConcurrentHashMap<>();

	/**
	 * Remembers phoneNo as the number of the sub-order; a null id or number is not kept.
	 */
	public static void pickSecond(String subOrderId, String phoneNo) {
		if (subOrderId != null && phoneNo != null) {
			subOrderPhones.put(subOrderId, phoneNo);
		}
	}

	// The key is not looked up; the default value is always returned.
	public static String getConfigValue(String key, String defaultValue) {
		return defaultValue;
	}
}
