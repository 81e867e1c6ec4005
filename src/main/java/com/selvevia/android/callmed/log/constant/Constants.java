/*
 * String constants used as fixed labels and message texts in log records: an order-listener tag,
 * push channel and push stage names, texts for connection, login and coordinate problems, and two
 * navigation user-action names.
 */
package com.selvevia.android.callmed.log.constant;

public class Constants {
    public final static String ORDER_LISTENER = "order listener";

    public final static String PUSH_GT = "GT";
    public final static String PUSH_GMS = "GMS";
    public final static String PUSH_CONNECT = "connect";
    public final static String PUSH_SEND = "send";
    public final static String PUSH_CALLBACK = "callback";

    public static final String GMS_CONNECT_FAILURE_MSG = "gsm connect failure";
    public static final String SEND_GMS_LOGIN_MSG = "send gms login";
    public static final String GMS_LOGIN_DISCONNECT = "gms login discount";
    public static final String LATLOG_ERROR_MSG = "lat_log error";
    public static final String GMS_CONNECT_ERROR_MSG = "gsm connect closed error";

    //导航模块用户行为
    public static final String NAVIGATION_ACTION_START_UP = "启动";
    public static final String NAVIGATION_ACTION_EXIT = "退出";
}
