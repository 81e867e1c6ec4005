/*
 * Defines the string names under which values are passed or stored, covering fatigue reminders,
 * client id, login type and entry, navigation data, register origin, connection and return times,
 * the virtual-phone bind dialog, and browser page data. Only constants live here, and each value
 * is a fixed lower-case or mixed-case string.
 */
package com.evriza.base.constants;

public class ExtraKey {


    /**
     * 疲劳驾驶提醒
     */
    public static final String EXTRA_FATIGUE_DRIVING_REMIND = "fatigue_driving_remind";

    //客户端id
    public static final String EXTRA_CLIENT_ID = "client_id";

    /**
     * 登陆类型：见 LoginType
     */
    public static final String EXTRA_LOGIN_TYPE = "login_type";


    /**
     * 登陆进入类型
     */
    public static final String EXTRA_LOGIN_ENTRY = "login_entry";


    /**
     * 导航时传递的数据导航实体
     */
    public static final String EXTRA_NAVI_PARAM = "navi_param";

    /**
     * 差异化注册传参
     */
    public static final String FROM_REGISTER = "from_register";

    /**
     * 登录连接时间
     */
    public static final String EXTRA_LOGIN_CONNECT_TIME = "login_connect_time";

    /**
     * 自动返单时间
     */
    public static final String KEY_RETURN_TIME = "return_time";


    /**
     * 获取虚拟号码 绑定手机对话框的状态
     */
    public static final String KEY_VIRTUAL_PHONE_BIND_DIALOG = "virtual_phone_bind_dialog";


    /**
     * 获取虚拟号码 绑定手机对话框 对应绑定的手机号
     */
    public static final String KEY_VIRTUAL_PHONE_BIND_PHONE_NO = "virtual_phone_bind_PHONE_NO";

    /**
     * These values are plain words, so a lookup must use exactly "url", "title" or "new_task".
     */
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    public static final String NEW_TASK = "new_task";

}
