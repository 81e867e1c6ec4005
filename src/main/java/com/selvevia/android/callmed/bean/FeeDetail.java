/*
 * Single fee line: amount text, description, numeric feeType code and id.
 */
package com.selvevia.android.callmed.bean;

public class FeeDetail {

	public String fee;
	
	public String description;

	/**
	 * 1基本费用，2里程费用，3时间费用,4低速等待费用,101另一个基本费用
	 */
	public int feeType;

	public int id;
}
