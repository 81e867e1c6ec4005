/*
 * Checks a string against an 11-digit pattern that starts with 1 and whose second digit is not 0.
 */
package com.evriza.platform.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机校验工具类.
 */
public class PhoneValidator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断是否是手机号码.
     *
     * @param phoneNumber 手机号码
     * @return boolean 是否是手机号码
     */

    public static boolean isPhoneNumber(String phoneNumber) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{phoneNumber}, null, changeQuickRedirect, true, 1774, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Null and "" give false before any pattern is compiled.
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }

        // Accepts exactly 11 digits: 1, a digit 1-9, then nine more; "13800000000" passes,
        // "10123456789" fails on its second digit, and a leading + or spaces fail too.
        Pattern pattern = Pattern.compile("^1[1-9]\\d{9}$");

        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }
}
