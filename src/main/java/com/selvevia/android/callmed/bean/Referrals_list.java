/*
 * One referral entry holding a real name and a phone number.
 */
package com.selvevia.android.callmed.bean;

public class Referrals_list {

	public String realName;
	public String phoneNo;
}
