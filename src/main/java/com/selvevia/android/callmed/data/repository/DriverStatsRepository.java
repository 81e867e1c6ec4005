/*
 * Sends driver statistics requests. Every public static method builds one call on the
 * DriverStatsApi service and hands it to the shared RequestManager singleton, together with the
 * caller's Context and ResultCallback. Arguments reach the service in one of three forms: as
 * direct parameters (driver, year, month, day, week or date strings), as a RequestParamMap of
 * string values keyed by name, or as a TodayIncomeParam object. Apart from the Robust redirect
 * field the class keeps no state, and each call creates a new service proxy from ServiceFactory's
 * default service, so the methods can be called in any order.
 */
package com.selvevia.android.callmed.data.repository;

import android.content.Context;

import com.evriza.base.constants.GlobalData;
import com.evriza.platform.api.request.RequestParamMap;
import com.selvevia.android.callmed.data.api.params.TodayIncomeParam;
import com.selvevia.android.callmed.data.remote.DriverStatsApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.net.RequestManager;
import app.net.callback.ResultCallback;
import app.network.ServiceFactory;

public class DriverStatsRepository {
    /**
     * Each method reads this into a local once and passes it to PatchProxy.proxy; a result with
     * isSupported set makes that method return without sending its own request.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Requests getOnlineLenPeakMonth for one driver; year and month are passed through unchanged,
     * with no range check on either.
     */
    public static void fetchCount(Context context, String driverId, int year, int month, ResultCallback resultCallback) {
        // Robust hot-patch hook: a loaded patch may take over this method.
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The int arguments are boxed into the Object array, while Integer.TYPE in the class array
        // records that the real parameters are primitive ints, so the patch sees the exact
        // signature; the same pattern repeats in every method below.
        if (PatchProxy.proxy(new Object[]{context, driverId, new Integer(year), new Integer(month), resultCallback}, null, redirect, true, 4748, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new DriverStatsApi proxy is created on each call, and the built call goes to the
        // RequestManager singleton with the caller's Context and resultCallback.
        RequestManager.getInstance().request(context, ServiceFactory.createDefaultService().create(DriverStatsApi.class).getOnlineLenPeakMonth(driverId, year, month), resultCallback);
    }

    /**
     * Same inputs as fetchCount, but the call is getDriverGradeMonth; only a single year and month
     * are sent, not a span of months.
     */
    public static void fetchCountRange(Context context, String driverId, int year, int month, ResultCallback resultCallback) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{context, driverId, new Integer(year), new Integer(month), resultCallback}, null, redirect, true, 4754, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestManager.getInstance().request(context, ServiceFactory.createDefaultService().create(DriverStatsApi.class).getDriverGradeMonth(driverId, year, month), resultCallback);
    }

    /**
     * Sends only the driver id, placed in a RequestParamMap under the key "driverId", to
     * getDealRatio.
     */
    public static void fetchDealRatio(Context context, String driverId, ResultCallback resultCallback) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{context, driverId, resultCallback}, null, redirect, true, 4763, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestParamMap requestParamMap = new RequestParamMap();
        requestParamMap.put("driverId", driverId);
        RequestManager.getInstance().request(context, ServiceFactory.createDefaultService().create(DriverStatsApi.class).getDealRatio(requestParamMap), resultCallback);
    }

    /**
     * Passes the driver id directly to getDirectlyBiz, with no parameter map built.
     */
    public static void fetchDirectlyTime(Context context, String driverId, ResultCallback resultCallback) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{context, driverId, resultCallback}, null, redirect, true, 4755, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestManager.getInstance().request(context, ServiceFactory.createDefaultService().create(DriverStatsApi.class).getDirectlyBiz(driverId), resultCallback);
    }

    /**
     * Both values go into the map as received; orderDate gets no null check here, unlike
     * fetchOrderDetail, which swaps a null for an empty string.
     */
    public static void fetchDriverOrderDate(Context context, String driverId, String orderDate, ResultCallback resultCallback) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{context, driverId, orderDate, resultCallback}, null, redirect, true, 4766, new Class[]{Context.class, String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestParamMap requestParamMap = new RequestParamMap();
        requestParamMap.put("driverId", driverId);
        requestParamMap.put("orderDate", orderDate);
        RequestManager.getInstance().request(context, ServiceFactory.createDefaultService().create(DriverStatsApi.class).getDriverSumOrderFee(requestParamMap), resultCallback);
    }

    /**
     * Asks getLevelDetail with a map holding only "driverId".
     */
    public static void fetchLevelInfo(Context context, String driverId, ResultCallback resultCallback) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{context, driverId, resultCallback}, null, redirect, true, 4761, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestParamMap requestParamMap = new RequestParamMap();
        requestParamMap.put("driverId", driverId);
        RequestManager.getInstance().request(context, ServiceFactory.createDefaultService().create(DriverStatsApi.class).getLevelDetail(requestParamMap), resultCallback);
    }

    /**
     * Year and month go directly to getReadyNumMonth as ints; no map is built.
     */
    public static void fetchMonthlyCount(Context context, String driverId, int year, int month, ResultCallback resultCallback) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{context, driverId, new Integer(year), new Integer(month), resultCallback}, null, redirect, true, 4751, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestManager.getInstance().request(context, ServiceFactory.createDefaultService().create(DriverStatsApi.class).getReadyNumMonth(driverId, year, month), resultCallback);
    }

    /**
     * Asks listWeek for one week of a driver's data, with both values sent as map entries.
     */
    public static void fetchOneWeekTime(Context context, String driverId, int week, ResultCallback resultCallback) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{context, driverId, new Integer(week), resultCallback}, null, redirect, true, 4760, new Class[]{Context.class, String.class, Integer.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestParamMap requestParamMap = new RequestParamMap();
        requestParamMap.put("driverId", driverId);
        // The week is always sent, turned into text by string concatenation: week 3 becomes "3"
        // and week 0 becomes "0". This differs from fetchOnlineTimeByWeek, which drops a zero
        // week.
        requestParamMap.put("intWeek", "" + week);
        RequestManager.getInstance().request(context, ServiceFactory.createDefaultService().create(DriverStatsApi.class).listWeek(requestParamMap), resultCallback);
    }

    /**
     * Requests getMonthOnLineSeconds for one driver, year and month, all passed directly.
     */
    public static void fetchOnlineDuration(Context context, String driverId, int year, int month, ResultCallback resultCallback) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{context, driverId, new Integer(year), new Integer(month), resultCallback}, null, redirect, true, 4758, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestManager.getInstance().request(context, ServiceFactory.createDefaultService().create(DriverStatsApi.class).getMonthOnLineSeconds(driverId, year, month), resultCallback);
    }

    /**
     * Passes only the driver id to getOnlinePeakSetting.
     */
    public static void fetchOnlinePeakSettings(Context context, String driverId, ResultCallback resultCallback) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{context, driverId, resultCallback}, null, redirect, true, 4749, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestManager.getInstance().request(context, ServiceFactory.createDefaultService().create(DriverStatsApi.class).getOnlinePeakSetting(driverId), resultCallback);
    }

    /**
     * Takes the same week argument as fetchOneWeekTime, but passes it to getWeekOnLineTimeInfo
     * directly as an int rather than as text in a map.
     */
    public static void fetchOnlineTime(Context context, String driverId, int week, ResultCallback resultCallback) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{context, driverId, new Integer(week), resultCallback}, null, redirect, true, 4757, new Class[]{Context.class, String.class, Integer.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestManager.getInstance().request(context, ServiceFactory.createDefaultService().create(DriverStatsApi.class).getWeekOnLineTimeInfo(driverId, week), resultCallback);
    }

    /**
     * Map-based request to getWeekInfo in which the week entry is optional.
     */
    public static void fetchOnlineTimeByWeek(Context context, String driverId, int week, ResultCallback resultCallback) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{context, driverId, new Integer(week), resultCallback}, null, redirect, true, 4759, new Class[]{Context.class, String.class, Integer.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestParamMap requestParamMap = new RequestParamMap();
        requestParamMap.put("driverId", driverId);
        // A week of 0 leaves the parameter out.
        if (week != 0) {
            // For example, week 2 adds intWeek = "2"; a negative week such as -1 is non-zero and
            // is sent as "-1".
            requestParamMap.put("intWeek", "" + week);
        }
        RequestManager.getInstance().request(context, ServiceFactory.createDefaultService().create(DriverStatsApi.class).getWeekInfo(requestParamMap), resultCallback);
    }

    /**
     * Builds the getDriverSumAccount query from the driver id, the session token read from
     * GlobalData at call time, and the order date.
     */
    public static void fetchOrderDetail(Context context, String driverId, String orderDate, ResultCallback resultCallback) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{context, driverId, orderDate, resultCallback}, null, redirect, true, 4764, new Class[]{Context.class, String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestParamMap requestParamMap = new RequestParamMap();
        requestParamMap.put("driverId", driverId);
        requestParamMap.put("token", GlobalData.getToken());
        // A null orderDate is replaced by an empty string, so the "orderDate" key is always
        // present in the map.
        if (orderDate == null) {
            orderDate = "";
        }
        requestParamMap.put("orderDate", orderDate);
        RequestManager.getInstance().request(context, ServiceFactory.createDefaultService().create(DriverStatsApi.class).getDriverSumAccount(requestParamMap), resultCallback);
    }

    /**
     * The two date strings are passed unchanged to getServiceMileageByDay; neither their format
     * nor their order is checked here.
     */
    public static void fetchRangeCount(Context context, String driverId, String startDate, String endDate, ResultCallback resultCallback) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{context, driverId, startDate, endDate, resultCallback}, null, redirect, true, 4756, new Class[]{Context.class, String.class, String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestManager.getInstance().request(context, ServiceFactory.createDefaultService().create(DriverStatsApi.class).getServiceMileageByDay(driverId, startDate, endDate), resultCallback);
    }

    /**
     * Adds a day to the year and month and asks getDriverGradeDay, with all three passed as ints.
     */
    public static void fetchRangeDates(Context context, String driverId, int year, int month, int day, ResultCallback resultCallback) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{context, driverId, new Integer(year), new Integer(month), new Integer(day), resultCallback}, null, redirect, true, 4753, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestManager.getInstance().request(context, ServiceFactory.createDefaultService().create(DriverStatsApi.class).getDriverGradeDay(driverId, year, month, day), resultCallback);
    }

    /**
     * Sends the driver id in a map to getDriverServerScore.
     */
    public static void fetchScore(Context context, String driverId, ResultCallback resultCallback) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{context, driverId, resultCallback}, null, redirect, true, 4762, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestParamMap requestParamMap = new RequestParamMap();
        requestParamMap.put("driverId", driverId);
        RequestManager.getInstance().request(context, ServiceFactory.createDefaultService().create(DriverStatsApi.class).getDriverServerScore(requestParamMap), resultCallback);
    }

    /**
     * Passes the driver id directly to getDriverGrade.
     */
    public static void fetchStatusText(Context context, String driverId, ResultCallback resultCallback) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{context, driverId, resultCallback}, null, redirect, true, 4752, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestManager.getInstance().request(context, ServiceFactory.createDefaultService().create(DriverStatsApi.class).getDriverGrade(driverId), resultCallback);
    }

    /**
     * The only method here that takes no driver id. The start and end strings are copied onto a
     * new TodayIncomeParam, which is the single argument to findDriverIncome.
     */
    public static void fetchTodayIncome(Context context, String startTime, String endTime, ResultCallback resultCallback) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{context, startTime, endTime, resultCallback}, null, redirect, true, 4765, new Class[]{Context.class, String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        TodayIncomeParam todayIncomeParam = new TodayIncomeParam();
        todayIncomeParam.startTime = startTime;
        todayIncomeParam.endTime = endTime;
        RequestManager.getInstance().request(context, ServiceFactory.createDefaultService().create(DriverStatsApi.class).findDriverIncome(todayIncomeParam), resultCallback);
    }
}
