/*
 * Maps the device's Build.BRAND to one of the BrandNames keys. getRomBrand runs the per-brand
 * checks in a fixed order and returns the key of the first that passes, or BRAND_OTHER if none
 * does. Each check lowercases Build.BRAND and compares the whole string, so a brand must match
 * exactly apart from case. Every method first hands its call to PatchProxy.proxy, and when that
 * result is marked supported it is returned instead of running the body.
 */
package com.evriza.platform.util;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Locale;

public class BrandUtils {
    /**
     * Passed to every PatchProxy.proxy call in this class together with a per-method number;
     * nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The checks compare against distinct strings, so at most one can pass, and the order only
     * decides how many run. Example: BRAND "HONOR" lowercases to "honor", isHuawei passes first,
     * and "huawei" is returned; a null or unlisted BRAND fails all twelve checks and falls through
     * to "other".
     */
    public static String getRomBrand() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1657, new Class[0], String.class);
        // When PatchProxy reports the call as supported, its result replaces the whole brand
        // lookup.
        if (result.isSupported) {
            return (String) result.result;
        }
        // Huawei is tested first, so a device reporting "honor" is caught here before any other
        // check runs.
        if (isHuawei()) {
            return BrandNames.BRAND_HUAWEI;
        }
        if (isMeizu()) {
            return BrandNames.BRAND_MEIZU;
        }
        if (isXiaomi()) {
            return BrandNames.BRAND_XIAOMI;
        }
        if (isOppo()) {
            return BrandNames.BRAND_OPPO;
        }
        if (isVivo()) {
            return BrandNames.BRAND_VIVO;
        }
        if (isSamsung()) {
            return BrandNames.BRAND_SAMSUNG;
        }
        if (isLetv()) {
            return BrandNames.BRAND_LETV;
        }
        if (isSmartisan()) {
            return BrandNames.BRAND_SMARTISAN;
        }
        if (isLenovo()) {
            return BrandNames.BRAND_LENOVO;
        }
        if (isGionee()) {
            return BrandNames.BRAND_GIONEE;
        }
        if (isCoolpad()) {
            return BrandNames.BRAND_COOLPAD;
        }
        if (isZte()) {
            return BrandNames.BRAND_ZTE;
        }
        // Also reached when Build.BRAND is null, since each check returns false on null.
        return BrandNames.BRAND_OTHER;
    }

    public static boolean isCoolpad() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1668, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Build.BRAND is read again on every call rather than cached; the null test guards the
        // toLowerCase call.
        String brand = Build.BRAND;
        return brand != null && brand.toLowerCase().equals("coolpad");
    }

    public static boolean isGionee() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1667, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String brand = Build.BRAND;
        return brand != null && brand.toLowerCase(Locale.ROOT).equals("gionee");
    }

    public static boolean isHuawei() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1658, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String brand = Build.BRAND;
        // Both "huawei" and "honor" count as Huawei, so getRomBrand returns BRAND_HUAWEI for
        // either.
        return brand != null && (brand.toLowerCase(Locale.ROOT).equals("huawei") || brand.toLowerCase(Locale.ROOT).equals("honor"));
    }

    public static boolean isLetv() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1664, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String brand = Build.BRAND;
        return brand != null && brand.toLowerCase().equals("letv");
    }

    public static boolean isLenovo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1666, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String brand = Build.BRAND;
        return brand != null && brand.toLowerCase().equals("lenovo");
    }

    public static boolean isMeizu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1662, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String brand = Build.BRAND;
        // Exact match after lowercasing: "Meizu" or "MEIZU" pass, but a brand with extra text such
        // as "meizu-x" does not.
        return brand != null && brand.toLowerCase(Locale.ROOT).equals("meizu");
    }

    public static boolean isOppo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1660, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String brand = Build.BRAND;
        // This is the fourth check in getRomBrand and runs only after the Huawei, Meizu and Xiaomi
        // checks fail.
        return brand != null && brand.toLowerCase().equals("oppo");
    }

    public static boolean isSamsung() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1663, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String brand = Build.BRAND;
        return brand != null && brand.toLowerCase().equals("samsung");
    }

    public static boolean isSmartisan() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1665, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String brand = Build.BRAND;
        return brand != null && brand.toLowerCase(Locale.ROOT).equals("smartisan");
    }

    public static boolean isVivo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1661, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String brand = Build.BRAND;
        return brand != null && brand.toLowerCase(Locale.ROOT).equals("vivo");
    }

    public static boolean isXiaomi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1659, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String brand = Build.BRAND;
        return brand != null && brand.toLowerCase(Locale.ROOT).equals("xiaomi");
    }

    public static boolean isZte() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1669, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String brand = Build.BRAND;
        // "ZTE" and "zte" both pass. It is checked last in getRomBrand, so it runs only after the
        // eleven other checks have failed.
        return brand != null && brand.toLowerCase().equals("zte");
    }
}
