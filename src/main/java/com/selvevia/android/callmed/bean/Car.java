package com.selvevia.android.callmed.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The driver's car; sent to dEdit as its JSON text under the keys dLogin reads back.
 */
public class Car extends JSONObject {
	public String owner;
	public String no; // 车牌号
	public String carDescription;
	public String color;
	public String carRegCity;
	public String regDate;
	public int level;

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("owner", owner);
			json.put("no", no);
			json.put("description", carDescription);
			json.put("color", color);
			json.put("regCity", carRegCity);
			json.put("regDate", regDate);
			json.put("level", level);
		} catch (JSONException e) {
		}
		return json.toString();
	}
}
