/*
 * Holds one order row with only getters, plus a setter for state so that a screen can change an
 * order's state locally.
 */
package com.selvevia.android.callmed.bean;

/**
 * One carpool order row of listOrder (type 2), read with Gson under the server's key names.
 */
public class RowsInfo {
	/**
	 * Gson fills each field from the JSON key of the same name, so renaming a field stops it from
	 * being read.
	 */
	private String id;
	private int type;
	private int state;
	private String mRealName;
	private String mPhoneNo;
	private String appointDate;
	/**
	 * Creation time, presumably in epoch milliseconds, going by the field name.
	 */
	private long createDateMills;
	private String slocation;
	/**
	 * Start and end coordinates arrive as strings; callers parse them before using them on a map.
	 */
	private String slatitude;
	private String slongitude;
	private String elocation;
	private String elatitude;
	private String elongitude;
	private String lineId;
	private String lineName;
	private String lineDesc;
	private String lineDis;
	private int orderPerson;
	private String description;
	private String fee;
	private String actFee;

	public String getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public int getState() {
		return state;
	}

	/**
	 * The only setter; the other fields stay as the server sent them.
	 */
	public void setState(int state) {
		this.state = state;
	}

	public String getmRealName() {
		return mRealName;
	}

	public String getmPhoneNo() {
		return mPhoneNo;
	}

	public String getAppointDate() {
		return appointDate;
	}

	public long getCreateDateMills() {
		return createDateMills;
	}

	public String getSlocation() {
		return slocation;
	}

	public String getSlatitude() {
		return slatitude;
	}

	public String getSlongitude() {
		return slongitude;
	}

	public String getElocation() {
		return elocation;
	}

	public String getElatitude() {
		return elatitude;
	}

	public String getElongitude() {
		return elongitude;
	}

	public String getLineId() {
		return lineId;
	}

	public String getLineName() {
		return lineName;
	}

	public String getLineDesc() {
		return lineDesc;
	}

	public String getLineDis() {
		return lineDis;
	}

	public int getOrderPerson() {
		return orderPerson;
	}

	public String getDescription() {
		return description;
	}

	public String getFee() {
		return fee;
	}

	public String getActFee() {
		return actFee;
	}
}
