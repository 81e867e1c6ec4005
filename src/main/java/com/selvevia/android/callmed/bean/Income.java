package com.selvevia.android.callmed.bean;

public class Income {
	public String type; // 订单类型：1旧系统 2拼车 3变量 4vip车 5公交车
	/**
	 * Amount stays a string as received; type uses the codes noted above.
	 */
	public String fee;
	public String dateDesc;
}
