/*
 * Collects shared limits and codes for login and SMS verification: minimum code and password
 * lengths, the phone-number length, SMS business types 2 to 6, the code delivery choice, one
 * server error code and a preference key. STAY_IN_THE_LOGIN_MODULE and EXTRA_CLIENT_ID are not
 * final, so any code can reassign them at run time.
 */
package com.evriza.base.constants;

/**
 * 常量
 */
public class Constant {

    //是否停留在登录模块
    public static boolean STAY_IN_THE_LOGIN_MODULE = false;


    //客户端id
    public static String EXTRA_CLIENT_ID = "client_id";


    /**
     * 验证码最小长度
     */
    public static final int LEAST_CODE_LENGTH = 6;
    /**
     * 电话号码长度
     */
    public static final int PHONE_LENGTH = 11;

    /**
     * 最小输入密码
     */
    public static final int LEAST_PASSWORD_LENGTH = 6;

    /**
     * 短信类型
     */
    public static final int SMS_TYPE_MESSAGE = 1;

    /**
     * 验证码获取业务类型-注册
     */
    public static final int SMS_BUSINESS_TYPE_REGISTER = 2;
    /**
     * 验证码获取业务类型-修改登录密码
     */
    public static final int SMS_BUSINESS_TYPE_CHANGE_LOGIN_PASSWORD = 3;

    /**
     * 验证码获取业务类型-验证旧绑定手机
     */
    public static final int SMS_BUSINESS_TYPE_VERIFY_PHONE = 4;

    /**
     * 验证码获取业务类型-完成新手机绑定
     */
    public static final int SMS_BUSINESS_TYPE_MODIFY_PHONE = 5;

    /**
     * 验证码获取业务类型-修改支付密码
     */
    public static final int SMS_BUSINESS_TYPE_CHANGE_PAY_PASSWORD = 6;


    /**
     * 选择短信 类型
     */
    public static final int CODE_TYPE_REGIST = 1;
    /**
     * CODE_TYPE_REGIST (1) and CODE_TYPE_VOICE (2) are the two values of this choice.
     */
    public static final int CODE_TYPE_VOICE = 2;

    /**
     * 服务器请求错误码定义-校验码错误
     */
    public static final int IMAGE_CODE_ERROR = 505;
    /**
     * 服务器是否切换标记值
     */
    public static final String SERVER_LOCATION_SWITCH = "server_location_switch";


}
