package com.selvevia.android.callmed;

/**
 * Fixed values of the older screens.
 */
public class Constants {
	/** 准驾车型 */
	public static final String[] licenseTypes = {"A1", "A2", "A3", "B1", "B2", "C1", "C2"};
}
