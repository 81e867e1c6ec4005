package com.selvevia.android.callmed.data.api.beans;

import java.io.Serializable;

/**
 * masterId is a primitive long, so an absent value reads as 0.
 */
public class OnDoingOrderBean implements Serializable {
    public long id;//订单id
    public int type;//订单类型 1 常规2 即时3 预约(包括顺风)4 上下班直接
    public int state;//订单状态 2，服务中，5待付款6已评价7订单取消
    public int orderSource;//订单来源 1 app订单 2 后台订单 5呼米乘订单6顺风 7小拼车
    public long masterId;//主订单号（合单订单状态）
}
