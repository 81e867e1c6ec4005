/*
 * Splits a duration in whole seconds into hours, minutes and leftover seconds, and pads a number
 * to two digits for display. minutesPart and secondsPart build on hoursPart, and each subtracts
 * the larger units already taken. For any non-negative input the three parts therefore add back to
 * the input.
 */
package com.selvevia.android.callmed.ui.mine.statistics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 功能：时间
 */
public class TimeUtils {
    /**
     * When a Robust patch supplies this redirect, the PatchProxy guard at the top of a method
     * hands the call to the patch and returns its result; otherwise the original body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String padTwoDigits(int num) {
        if (PatchProxy.isSupport(new Object[]{new Integer(num)}, null, changeQuickRedirect, true, 7990, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(num)}, null, changeQuickRedirect, true, 7990, new Class[]{Integer.TYPE}, String.class);
        }
        // Numbers below 10 get a leading zero, so 5 becomes "05" while 12 stays "12".
        if (num < 10) {
            return "0" + num;
        } else {
            return String.valueOf(num);
        }
    }

    /**
     * 计算小时部分：取3600左侧的
     */
    public static int hoursPart(int seconds) {
        // Any value under 3600, negatives included, yields 0; otherwise integer division drops the
        // remainder, so 7325 gives 2.
        if (seconds < 3600) {
            return 0;
        }
        return seconds / 3600;
    }

    /**
     * 取3600右侧部分，若不足60，则返回0，若大于60，则取45分钟00，比如取45分钟17秒，返回的是45分钟
     */
    public static int minutesPart(int seconds) {
        if (PatchProxy.isSupport(new Object[]{new Integer(seconds)}, null, changeQuickRedirect, true, 7988, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(seconds)}, null, changeQuickRedirect, true, 7988, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        if (seconds < 60) {
            return 0;
        }
        // Removes whole hours first: for 3725 this leaves 125, which gives 2 minutes, and a
        // remainder under 60 gives 0.
        int temp = seconds - hoursPart(seconds) * 3600;
        if (temp < 60) {
            return 0;
        }
        return temp / 60;
    }

    /**
     * 计算秒部分：通过减法求出来。
     */
    public static int secondsPart(int seconds) {
        if (PatchProxy.isSupport(new Object[]{new Integer(seconds)}, null, changeQuickRedirect, true, 7989, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(seconds)}, null, changeQuickRedirect, true, 7989, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        if (seconds < 0) {
            return 0;
        } else {
            // Traced for 3725: 3725 - 1*3600 - 2*60 = 5; a negative input returns 0 before any
            // subtraction.
            return seconds - hoursPart(seconds) * 3600 - minutesPart(seconds) * 60;
        }
    }
}
