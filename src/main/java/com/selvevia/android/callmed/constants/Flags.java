/*
 * Holds mutable static switches; logLevel takes AppConfig.mode when the class loads.
 */
package com.selvevia.android.callmed.constants;

import com.selvevia.android.callmed.AppConfig;

public class Flags {
	public static int logLevel = AppConfig.mode;
	public static boolean debugEnabled = true;
	public static boolean enabled;
}
