/*
 * Lower-case brand keys that BrandUtils.getRomBrand returns. Each equals the lowercased
 * Build.BRAND that its check compares with, except that "huawei" also covers "honor". BRAND_OTHER
 * is returned when no check matches.
 */
package com.evriza.platform.util;

public class BrandNames {
    public static String BRAND_COOLPAD = "coolpad";
    public static String BRAND_GIONEE = "gionee";
    public static String BRAND_HUAWEI = "huawei";
    public static String BRAND_LENOVO = "lenovo";
    public static String BRAND_LETV = "letv";
    public static String BRAND_MEIZU = "meizu";
    public static String BRAND_OPPO = "oppo";
    public static String BRAND_OTHER = "other";
    public static String BRAND_SAMSUNG = "samsung";
    public static String BRAND_SMARTISAN = "smartisan";
    public static String BRAND_VIVO = "vivo";
    public static String BRAND_XIAOMI = "xiaomi";
    public static String BRAND_ZTE = "zte";
}
