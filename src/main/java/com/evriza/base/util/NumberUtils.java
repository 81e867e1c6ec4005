/*
 * Formats money values: formatPrice turns an integer amount in cents into a two-decimal string.
 * formatMoneyNumber cleans up an EditText holding a typed amount by rewriting its text and moving
 * the cursor to the end.
 */
package com.evriza.base.util;

import android.text.TextUtils;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 数字相关的管理类
 */
public class NumberUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * int类型转成金额的浮点型,以分为单位转成以元为单位
     */
    public static String formatPrice(int price) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 359, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Dividing by 100F gives a float that %.2f rounds, so 1999 gives "19.99" and -5 gives
            // "-0.05". The decimal separator follows the default locale.
            return String.format("%.2f", price / 100F);
        }
    }

    /**
     * 限制EditText输入金额
     */
    public synchronized static String formatMoneyNumber(EditText editText, String amount) {
        // Rewrites editText in place and returns its resulting text. Every check reads amount,
        // which only the leading-zero step updates, so one input can trigger several rewrites.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{editText, amount}, null, changeQuickRedirect, true, 360, new Class[]{EditText.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            if (TextUtils.isEmpty(amount) || editText == null) {
                //如果为空
                return "";
            }
            String zeroHead = amount.substring(0, 1);
            int index = amount.indexOf(".");
            int alast = amount.lastIndexOf(".");
            // This unbraced if governs only the nested if, so "05" becomes "5" and "00.5" becomes
            // "0.5", while "0" and "0.x" are left alone.
            if (TextUtils.equals("0", zeroHead))//如果以0开头
                if (amount.length() > 1 && !TextUtils.equals(".", amount.substring(1, 2))) {
                    amount = amount.substring(1);
                    index = amount.indexOf(".");
                    alast = amount.lastIndexOf(".");
                    editText.setText(amount);
                    editText.setSelection(editText.length());
                }
            // The text becomes "0." while amount keeps the original input for the checks that
            // follow.
            if (index == 0) {//如果以.开头
                editText.setText("0.");
                editText.setSelection(editText.length());
            }
            // Keeps the first dot and strips the rest from what follows it, so "1.2.3" becomes
            // "1.23". Since index then differs from alast, the decimal-length check below does not
            // run for this input.
            if (index > 0 && index != alast) {//如果有多个“.”
                String trim = amount.substring(index).replace(".", "");
                editText.setText(amount.substring(0, index + 1) + trim);
                editText.setSelection(editText.length());
            }
            if (index != -1) {
                // Measures editText's current length rather than amount. With a single dot,
                // "1.234" has length 5, and 5 - 1 = 4 > 3, so the text becomes "1" + ".23" =
                // "1.23".
                if ((index == alast) && editText.length() - index > 3) {//如果小数点后超过2个
                    editText.setText(amount.substring(0, index) + amount.substring(alast, alast + 3));
                    editText.setSelection(editText.length());
                }
            }
            // getText() 为空时返回空串
            if (editText.getText() == null) {
                return "";
            } else {
                // Returns whatever the field holds after the rewrites, not the local amount.
                amount = editText.getText().toString();
            }
            return amount;
        }
    }
}
