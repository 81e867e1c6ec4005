/*
 * Turns an order into a JSON message of per-suborder items, or a status message carrying only an
 * error code, and sends it as UTF-8 bytes through GmsServiceHelper.sendState. reportOrder builds
 * the message, serializes it with JsonUtils and sends it only when the JSON text is non-empty.
 * reportStatus does the same with an OrderMessage whose item list stays null. The error code comes
 * from resolveErrorCode, which reads LocationReporter.sourceType and the logged-in user.
 */
package com.selvevia.android.callmed.location;

import android.content.Context;
import android.text.TextUtils;

import com.evriza.base.constants.GlobalData;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.util.JsonUtils;
import com.evriza.push.gms.GmsServiceHelper;
import com.selvevia.android.callmed.data.api.beans.OrderBean;
import com.selvevia.android.callmed.data.api.beans.SubOrderBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * JSON payload holding an error code plus one item per suborder, or a single item for an order
     * without suborders.
     */
    private static class OrderMessage {
        public String errorCode;
        public List<OrderItem> items;
    }

    /**
     * One payload item. startTime is in Unix seconds, and the e-prefixed coordinates are the
     * order's or suborder's end point.
     */
    private static class OrderItem {
        public String subOrderId;
        public int subOrderState;
        public long startTime;
        public int subOrderType;
        public double eLongitude;
        public double eLatitude;
        public int carPoolNum;
    }

    private static OrderMessage buildOrderMessage(OrderBean.OrderInfoBean orderInfoBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderInfoBean}, null, changeQuickRedirect, true, 4903, new Class[]{OrderBean.OrderInfoBean.class}, OrderMessage.class);
        if (result.isSupported) {
            return (OrderMessage) result.result;
        }
        if (orderInfoBean == null) {
            return null;
        }
        OrderMessage message = new OrderMessage();
        List<OrderItem> items = new ArrayList<>();
        message.errorCode = resolveErrorCode(orderInfoBean.orderId);
        message.items = items;
        List<SubOrderBean> subOrderList = orderInfoBean.subs;
        // With a null or empty suborder list, the order itself becomes the single item. Its start
        // time is appointDate, or createDate when appointDate is empty.
        if (subOrderList == null || subOrderList.isEmpty()) {
            OrderItem item = new OrderItem();
            item.subOrderId = orderInfoBean.orderId;
            item.subOrderState = orderInfoBean.state;
            String st = orderInfoBean.appointDate;
            item.startTime = toUnixSeconds(TextUtils.isEmpty(st) ? orderInfoBean.createDate : st);
            item.subOrderType = orderInfoBean.type;
            item.eLongitude = orderInfoBean.endLongitude;
            item.eLatitude = orderInfoBean.endLatitude;
            item.carPoolNum = orderInfoBean.carPoolNum;
            items.add(item);
        } else {
            // Each suborder becomes an item carrying the parent's type. Its coordinate strings go
            // through Double.parseDouble, so a null or non-numeric value throws out of this
            // method.
            for (SubOrderBean bean : orderInfoBean.subs) {
                OrderItem item = new OrderItem();
                item.subOrderId = String.valueOf(bean.id);
                item.subOrderState = bean.state;
                item.startTime = toUnixSeconds(bean.startLimitDate);
                item.subOrderType = orderInfoBean.type;
                item.eLongitude = Double.parseDouble(bean.eLongitude);
                item.eLatitude = Double.parseDouble(bean.eLatitude);
                item.carPoolNum = bean.carPoolNum;
                items.add(item);
            }
        }
        return message;
    }

    /**
     * Any nonzero sourceType gives "300002". With sourceType 0, a non-empty order id or a ready
     * user gives "300001", a user who is not ready gives "300000", and no user gives "100001".
     */
    private static String resolveErrorCode(String orderId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId}, null, changeQuickRedirect, true, 4904, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (LocationReporter.sourceType == 0) {
            if (!TextUtils.isEmpty(orderId)) {
                return "300001";
            } else if (GlobalData.getUser() != null) {
                if (GlobalData.getUser().ready) {
                    return "300001";
                }
                return "300000";
            } else {
                return "100001";
            }
        } else {
            return "300002";
        }
    }

    /**
     * Integer division truncates to whole seconds, so 1,500,000,999 ms becomes 1,500,000 s. The
     * Calendar round trip returns the same milliseconds it was given.
     */
    private static long toUnixSeconds(String datetime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{datetime}, null, changeQuickRedirect, true, 4905, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(CalendarUtils.toMillis(datetime)));
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Encoding or send failures are printed and swallowed, and callers get no result back.
     */
    private static void sendMessage(Context context, String message) {
        if (!PatchProxy.proxy(new Object[]{context, message}, null, changeQuickRedirect, true, 4902, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            try {
                GmsServiceHelper.sendState(context, message.getBytes("UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void reportOrder(Context context, OrderBean.OrderInfoBean order) {
        if (!PatchProxy.proxy(new Object[]{context, order}, null, changeQuickRedirect, true, 4901, new Class[]{Context.class, OrderBean.OrderInfoBean.class}, Void.TYPE).isSupported) {
            String orderMessage = JsonUtils.toJson(buildOrderMessage(order));
            if (!TextUtils.isEmpty(orderMessage)) {
                sendMessage(context, orderMessage);
            }
        }
    }

    /**
     * The order id passed is null, so the error code depends only on sourceType and the user.
     */
    public static void reportStatus(Context context, boolean isReady) {
        if (!PatchProxy.proxy(new Object[]{context, new Byte(isReady ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4900, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            OrderMessage status = new OrderMessage();
            status.errorCode = resolveErrorCode(null);
            String statusMessage = JsonUtils.toJson(status);
            if (!TextUtils.isEmpty(statusMessage)) {
                sendMessage(context, statusMessage);
            }
        }
    }
}
