/*
 * String helpers for masking identity numbers and for lenient number parsing, which return input
 * unchanged or 0 rather than throwing.
 */
package com.evriza.base.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 字符串处理类
 */
public class StringUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    //隐藏身份证号码中间位，保留前3位和后4位
    public static String hiddenIdentityNo(String idNo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{idNo}, null, changeQuickRedirect, true, 364, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Null, empty and strings of 4 or fewer characters are returned unchanged.
            if (!TextUtils.isEmpty(idNo) && idNo.length() > 4) {
                int length = idNo.length();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(idNo.substring(0, 3));
                // length - 7 stars sit between the 3 kept leading and 4 kept trailing characters,
                // so an 18-character number becomes 3 characters, 11 stars and 4 characters. At
                // length 7 no stars are added and the result equals the input.
                for (int i = 0; i < length - 7; i++) {
                    stringBuilder.append("*");
                }
                stringBuilder.append(idNo.substring(length - 4));
                idNo = stringBuilder.toString();
            }
            return idNo;
        }
    }

    public static double strToDouble(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 365, new Class[]{String.class}, Double.TYPE);
        if (result.isSupported) {
            return ((Double) result.result).doubleValue();
        } else if (TextUtils.isEmpty(s)) {
            return 0;
        } else {
            try {
                // Parse failures are swallowed, so null, empty and malformed input all give 0,
                // which callers cannot tell apart from a real 0.
                return Double.parseDouble(s);
            } catch (Exception e) {
            }
            return 0;
        }
    }
}
