/*
 * One element of the paged list from getOrderFlow, with an int amount and a long endOrderTime.
 */
package com.account.data.bean;

import com.evriza.platform.base.BaseBean;

public class OrderFlowBean extends BaseBean{
    /** 订单来源 */
    public int orderSource;
    public int amount;
    public long endOrderTime;
    /** 订单编号 */
    public String no;
    public int id;

}
