package com.selvevia.android.callmed.data.api.beans;

import com.evriza.platform.base.BaseBean;

public class ReqTripBean extends BaseBean {

    public int currentPage;//当前页
    public int pageSize;//每页条数
    public String driverId;//司机id
    public String startTime;//开始时间
    public String strCreateDate;// 	非当天查询格式有差别，请根据时间类型进行转化  2016.06.26 10:37
    public String endTime;//结束时间
    public int state;//状态
    /**
     * These type codes differ from OrderInfoBean.type from 7 on; map between them explicitly.
     */
    public int type;//1 常规 2，即时 3，预约, 4上下班 5，pr帮，6，供应商  7,小拼车，8，中途站
    public boolean isToday;
}
