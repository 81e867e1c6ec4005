/*
 * Picks which phone number an order should show and formats it for display. getOrderPhone uses
 * otherPhone when the order's other flag is set and that number is non-empty, and membershipPhone
 * otherwise. Both formatPhone overloads pass that choice to CallmeUtils, which either keeps the
 * last four digits or masks digits. Each method returns an empty string for a null order, and each
 * first lets PatchProxy supply the result when it reports the call as supported.
 */
package com.selvevia.android.callmed.ui.core.special;

import android.text.TextUtils;

import com.selvevia.android.callmed.data.api.beans.OrderBean;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @description :手机号连接处理
 */
public class OrderPhoneHelper {
    /**
     * Passed to PatchProxy.proxy at the top of every method; the normal body runs only when the
     * proxy result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String formatPhone(OrderBean.OrderInfoBean orderInfoBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{orderInfoBean}, null, changeQuickRedirect, true, 5769, new Class[]{OrderBean.OrderInfoBean.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (orderInfoBean == null) {
            return "";
        }
        return CallmeUtils.getLastFourDigits(getOrderPhone(orderInfoBean));
    }

    public static String formatPhone(OrderBean.OrderInfoBean orderInfoBean, boolean masked) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{orderInfoBean, new Byte(masked ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5770, new Class[]{OrderBean.OrderInfoBean.class, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (orderInfoBean == null) {
            return "";
        }
        // When masked is false, the result is the same as the single-argument overload.
        return masked ? CallmeUtils.maskDigits(getOrderPhone(orderInfoBean)) : CallmeUtils.getLastFourDigits(getOrderPhone(orderInfoBean));
    }

    public static String getOrderPhone(OrderBean.OrderInfoBean orderInfoBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{orderInfoBean}, null, changeQuickRedirect, true, 5771, new Class[]{OrderBean.OrderInfoBean.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (orderInfoBean == null) {
            return "";
        }
        // An order with other set but an empty otherPhone falls back to membershipPhone, which is
        // returned as stored.
        return (orderInfoBean.other && !TextUtils.isEmpty(orderInfoBean.otherPhone)) ? orderInfoBean.otherPhone : orderInfoBean.membershipPhone;
    }
}
