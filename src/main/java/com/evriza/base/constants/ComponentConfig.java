/*
 * Defines the string keys used for component routing: four component type names (app, account,
 * browser and login) and the action values that belong to each component, grouped under it. The
 * class only holds constants and has no logic.
 */
package com.evriza.base.constants;

/**
 * 组件路由配置表
 */

public class ComponentConfig {

    /**
     * 组件类型
     */
    public static final String COMPONENT_APP = "app";
    public static final String COMPONENT_ACCOUNT = "account";
    public static final String COMPONENT_BROWSER = "browser";
    public static final String COMPONENT_LOGIN = "login";

    /**
     * app 组件动作值
     */
    //首页
    public static final String ACTION_APP_MAIN = "app_main";
    //导航
    public static final String ACTION_APP_NAVI = "app_navi";
    //注册页
    public static final String ACTION_APP_REGAUTH = "app_regauth";


    /**
     * account 组件动作值
     */
    public static final String ACTION_MY_ACCOUNT = "AccountActivity";


    /**
     * login 组件动作值
     */
    public static final String ACTION_LOGIN_PAGE = "LoginActivity";
    public static final String ACTION_LOGIN_EVENT = "LoginEvent";


    /**
     * browser 组件动作值
     */
    public static final String ACTION_BROWSER = "BrowserActivity";
    public static final String ACTION_BROWSER_CAR_HELP = "BrowserOriginActivity";
    /**
     * Shares the BrowserActivity prefix with ACTION_BROWSER, so the two can only be told apart by
     * an exact string match.
     */
    public static final String ACTION_BROWSER_ASYN = "BrowserActivity_asyn";

}
