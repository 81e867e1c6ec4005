package com.selvevia.android.callmed.data.api.beans;

import com.evriza.platform.base.BaseBean;

import java.io.Serializable;

/**
 * A sub-order held in OrderInfoBean.subs. Coordinates are Strings here, unlike the doubles in
 * OrderInfoBean, so parse them before use.
 */
public class SubOrderBean extends BaseBean {

    /**
     * no : 320400026960
     * gender : 2
     * appointDate : null
     * dateFrom : null
     * distance : 100
     * pickType : 0
     * sLongitude : 119.608635
     * gender1 : 0.0
     * appoint : true
     * state : 0
     * type : 0
     * eLongitude : 119.559661
     * eLatitude : 31.90552
     * memberName : 测试1
     * sLatitude : 31.928024
     * fee : 12800
     * dateTo : null
     */

    public long id;
    public String no;
    public int gender;
    public String appointDate;
    public String dateFrom;
    public int distance;
    public boolean appoint;
    public int state;
    public int type;//子订单类型 1 常规2 即时3 预约(包括顺风)4 上下班直接  6 半日租 7全日租
    /**
     * oType is the parent order's type, so it can differ from type on the same sub-order.
     */
    public int oType;//父订单类型 1 常规2 即时3 预约(包括顺风)4 上下班直接 6 半日租 7全日租
    public int bizType;
    public int pickType;
    public String phoneNo;
    public String sLongitude;
    public String sLocation;
    public String eLongitude;
    public String eLocation;
    public String eLatitude;
    public String memberName;
    public String sLatitude;
    public int fee;
    public String dateTo;
    /**
     * Both limits use yyyy-MM-dd HH:mm:ss, unlike the dotted date strings in other beans.
     */
    public String endLimitDate;// 最远预约时间 yyyy-MM-dd HH:mm:ss
    public String startLimitDate;// 最近预约时间 yyyy-MM-dd HH:mm:ss
    public long memberId;
    public int carType;
    public int carPoolNum;//供应商的拼车量
    public String memberIcon;
    public boolean fromAirport;//是否从机场出来
    public boolean toAirport;//是否到机场
    public int taskType;
    public SeatInformationBean seatInformation;

    public static class SeatInformationBean implements Serializable {
        public String seatIds;

    }
}
