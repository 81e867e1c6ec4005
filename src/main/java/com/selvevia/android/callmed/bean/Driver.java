/*
 * Driver profile with licence, vehicle, department, review and bank fields; toString turns a
 * chosen subset of them into the text of a new JSON object.
 */
package com.selvevia.android.callmed.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机主
 * 
 * 
 */
public class Driver extends JSONObject {
	/** 司机 信息 */
	public String realName;
	public String nativePlace;
	public String licenseDate;
	public String licenseNo;
	public String licenseType;
	public String regCity;
	public boolean ready; // 是否上岗
	public String identifierNo;
	public String referee; // 推荐人
	public String introducer; // 介绍人
	public int gender; // 0:男 1:女
	public int type; // 1, 样本 2，私车 3，出租车 4，VIP
	public int carType; // 车辆类别 1:小轿车 2:商务 3:SUV
	public String upReason; // 升级原因
	public String departmentId; // 所属呼叫中心
	public String department; // 所属呼叫中心
	public String description;
	/** 车辆信息 */
	public String attribute2;
	public Car car;
	public boolean passed; // 是否审核通过
	public boolean fullJob;

	/** 头像 */
	public String headIcon;

	public String bankName;
	/** 银行帐号 */
	public String bankAccount;
	/** 银行省份 */
	public String bankProv;
	/** 银行市 */
	public String bankCity;
	/** 银行卡号 */
	public String bankNo;

	/**
	 * Only the keys listed below are written. Bank details, headIcon, passed, description,
	 * upReason and the department name never appear in the output. If a JSONException occurs, it
	 * is swallowed and the keys written before it are kept.
	 */
	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("realName", realName);
			json.put("nativePlace", nativePlace);
			json.put("regCity", regCity);
			json.put("licenseNo", licenseNo);
			json.put("licenseDate", licenseDate);
			json.put("licenseType", licenseType);
			json.put("identifierNo", identifierNo);
			json.put("licenseDate", licenseDate);
			// car is nested as the string form of its own toString, not as a JSON object, and the
			// value is null when no car is set.
			json.put("car", car == null ? null : car.toString());
			json.put("gender", gender);
			json.put("fullJob", fullJob);
			json.put("ready", ready);
			json.put("type", type);
			json.put("carType", carType);
			json.put("departmentId", departmentId);
			json.put("referee", referee);
			json.put("introducer", introducer);
		} catch (JSONException e) {
		}
		return json.toString();
	}

}
