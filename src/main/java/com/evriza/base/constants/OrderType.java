package com.evriza.base.constants;

/**
 * 订单类型
 */
public class OrderType {

    /**
     * 专车业务
     */
    public static final int ORDER_TYPE_SPECIAL = 1;

    /**
     * 快车业务
     */
    public static final int ORDER_TYPE_EXPRESS = 2;

    /**
     * 货运业务
     */
    public static final int ORDER_TYPE_CARGO = 3;

    /**
     * 快运巴士
     */
    public static final int ORDER_TYPE_EXPRESS_BUS = 4;

    /**
     * 出租车
     */
    public static final int ORDER_TYPE_TAXI = 5;

    /**
     * 机场专送
     */
    public static final int ORDER_TYPE_AIRPORT_SPECIAL = 6;

    /**
     * 经济专车
     */
    public static final int ORDER_TYPE_ECONOMIC_SPECIAL = 11;

}
