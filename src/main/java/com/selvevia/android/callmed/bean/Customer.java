/*
 * Customer record whose toString writes only realName and gender into a fresh JSON object; id and
 * mPhoneNo are left out.
 */
package com.selvevia.android.callmed.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class Customer extends JSONObject {
	public String id;
	public String mPhoneNo;
	public String realName;
	public int gender; // 0 男 1女

	/**
	 * A JSONException is swallowed, so the output keeps whatever keys were added before it.
	 */
	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("realName", realName);
			json.put("gender", gender);
		} catch (JSONException e) {
		}
		return json.toString();
	}
}
