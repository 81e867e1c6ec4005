package com.evriza.base.constants;

/**
 * 登陆类型
 */
public class LoginType {

    /**
     * 专快车登录
     */
    public static final int TYPE_SPECIAL_EXPRESS = 1;

    /**
     * 出租车登录
     */
    public static final int TYPE_TAXI = 2;
}
