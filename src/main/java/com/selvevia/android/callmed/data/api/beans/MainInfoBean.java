package com.selvevia.android.callmed.data.api.beans;

import java.io.Serializable;

/**
 * Dashboard summary. Counts and amounts such as orderSum, orderAmount and sumIncome are Strings,
 * so parse them before arithmetic. Sample amounts carry four decimals, e.g. 139350.0000.
 */
public class MainInfoBean implements Serializable {

    /**
     * orderSum : 250
     * checkState : 0
     * dealRatio : 0.0
     * callBTodayTotal : 277
     * orderAmount : 139350.0000
     * callBTotal : 9827
     * isPassed : true
     * serveSubScorce : 1.0
     * sumIncome : 139350.0000
     * noPayOrderCount : 13
     * driverState : true
     * onlineDate : 2016.09.21
     * callBean : 63622
     * dayAccount : 0.0
     * onlineTime : 2016/09/26 14:24
     * secondsDate : 1474697116025
     */

    /**
     * 今日可领呼米众筹总数
     */
    public int callBTodayTotal;
    //总订单数
    public String orderSum;
    //实名认证 1：未认证,
    public int checkState;
    //底价
    public double dealRatio;
    //累计获取呼米众筹
    public int callBTotal;
    //订单收入
    public String orderAmount;
    //是否上班在线
    public boolean driverState;
    //是否通过了实名认证
    public boolean isPassed;
    //服务分
    public String serveSubScorce;
    //累计收入
    public String sumIncome;
    //"未支付" 的订单数
    public String noPayOrderCount;
    //最近在线时间
    public String onlineDate;
    //呼米币
    public int callBean;
    //日账期
    public String dayAccount;
    //最近上线时间
    public String onlineTime;
    public long secondsDate;
}
