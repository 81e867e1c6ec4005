package com.selvevia.android.callmed.data.api.beans;

import com.evriza.platform.base.BaseBean;

/**
 * 晚到惩罚信息
 */
public class CancelOrderBean extends BaseBean {
    /**
     * state : 1
     * orderId : 1163
     * punishId : 2
     * rate : 60
     * fine : 15
     * driverLate : true
     * tip : 现在取消需要支付15元，递净费将退还至您的余额
     * credit : 20
     * creditReason : 放鸽子：爽约司机
     * callBean : 3
     * fineReason : 晚到：用户等待超时
     * dCancelNum : 2
     * dScore : 15
     * dCloseDay : 5
     */
    /**
     * 状态
     */
    public int state;
    /**
     * 订单id
     */
    public int orderId;
    /**
     * 递净惩罚id
     */
    public int punishId;
    /**
     * 递净取消费
     */
    public int rate;
    /**
     * 递净费
     */
    public int fine;
    /**
     * 是否超时
     */
    public boolean driverLate;
    /**
     * 提示
     */
    public String tip;
    /**
     * 扣除的信用
     */
    public int credit;
    /**
     * 信用描述
     */
    public String creditReason;
    /**
     * 减少的话豆数量
     */
    public int callBean;
    /**
     * 递净原因
     */
    public String fineReason;
    /**
     * 司机取消的订单数
     */
    public int dCancelNum;
    /**
     * 司机罚款
     */
    public int dScore;
    /**
     * 司机封禁天数
     */
    public int dCloseDay;
}
