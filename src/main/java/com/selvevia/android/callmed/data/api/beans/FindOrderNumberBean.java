package com.selvevia.android.callmed.data.api.beans;

/**
 * This class is not Serializable. Its counts are primitive ints, so any absent count reads as 0.
 */
public class FindOrderNumberBean {
    /**
     * hwNumber : 400
     * restsTime : 2018-08-10 20:33:18
     * driverNumber : 236
     * orderId : 31975
     * restsNumber : 5066
     */
    /**
     * 范围和定时刷新同步
     * 用户范围内司机数
     */
    public int hwNumber;

    /**
     * 司机刷新时间
     */
    public String restsTime;
    /**
     * 按规则计算的配置司机数
     */
    public int driverNumber;
    //规定的时间热点数量
    public int restsNumber;
    //预约单Id
    public int orderId;

}
