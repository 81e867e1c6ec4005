/*
 * Formats a double as a plain string with exactly the requested number of decimals, using US
 * separators with the grouping commas removed. formatDouble calls formatDoubleWithRounding with
 * useRoundingUp set to true. Both methods first call PatchProxy.proxy and return its result when
 * it reports isSupported.
 */
package com.evriza.platform.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberFormatUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String formatDouble(double d, int precision) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(d), new Integer(precision)}, null, changeQuickRedirect, true, 1585, new Class[]{Double.TYPE, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            return formatDoubleWithRounding(d, precision, true);
        }
    }

    public static String formatDoubleWithRounding(double d, int precision, boolean useRoundingUp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(d), new Integer(precision), new Byte(useRoundingUp ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 1586, new Class[]{Double.TYPE, Integer.TYPE, Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            NumberFormat instance = NumberFormat.getInstance(Locale.US);
            // Setting both the minimum and maximum fraction digits fixes the decimal count, so 3.1
            // at precision 2 prints "3.10" and 3 at precision 0 prints "3".
            instance.setMaximumFractionDigits(precision);
            instance.setMinimumFractionDigits(precision);
            // Only false changes the rounding mode. DOWN truncates toward zero, so 2.567 at
            // precision 2 gives "2.56", while true keeps the format's default mode and gives
            // "2.57".
            if (!useRoundingUp) {
                instance.setRoundingMode(RoundingMode.DOWN);
            }
            // The format uses US separators; removing ',' drops grouping, e.g. "1,234.50"
            // becomes "1234.50".
            return instance.format(d).replace(",", "");
        }
    }
}
