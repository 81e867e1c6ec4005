/*
 * Plain holder for an account summary returned as strings: level, points exchange rate,
 * commission, today's online time and mileage, plus the real-time order counts and fees for each
 * order category.
 */
package com.selvevia.android.callmed.bean;

/**
 * 个人帐户
 * 
 * 
 */
public class Account {
	public String level; // 等级
	public String rate; // 积分兑换率
	public String cmmoney; // 提成
	public String onlineTime; // 今日在线
	public String serviceNumber;
	public String servicePhone;
	public String message;
	public String distance; // 里程

	/**
	 * 实时统计
	 */
	public String varTotalNumber;
	public String varTotalTotalFee;
	public String shareCarTotalNumber;
	public String shareCarTotalTotalFee;
	public String busTotalNumber;
	public String busTotalFee;
	public String vipCarTotalNumber;
	public String vipCarTotalTotalFee;

}
