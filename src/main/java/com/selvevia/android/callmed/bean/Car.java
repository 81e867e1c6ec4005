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
		JSONObject obj = new JSONObject();
		try {
			obj.put("owner", owner);
			obj.put("no", no);
			obj.put("description", carDescription);
			obj.put("color", color);
			obj.put("regCity", carRegCity);
			obj.put("regDate", regDate);
			obj.put("level", level);
		} catch (JSONException e) {
		}
		return obj.toString();
	}
}
