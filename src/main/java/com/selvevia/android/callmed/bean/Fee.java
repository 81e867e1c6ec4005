/*
 * Holds a fare in public fields and turns it into JSON text in toString.
 */
package com.selvevia.android.callmed.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order's fare: the total, the base fee and the fee items.
 */
public class Fee extends JSONObject {
	public String totalFee;
	public String fee;
	public List<FeeDetail> details = new ArrayList<FeeDetail>();

	/**
	 * Builds a fresh JSONObject from the fields, so whatever the inherited JSONObject holds does
	 * not appear in the text.
	 */
	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("totalFee", totalFee);
			json.put("fee", fee);
			JSONArray items = new JSONArray();
			// A null details list gives an empty "details" array, and an empty list does the same.
			if (details != null) {
				for (FeeDetail detail : details) {
					JSONObject item = new JSONObject();
					item.put("id", detail.id);
					item.put("feeType", detail.feeType);
					item.put("fee", detail.fee);
					item.put("description", detail.description);
					items.put(item);
				}
			}
			// If a put throws, the exception is dropped and the text holds only the keys added
			// before it.
			json.put("details", items);
		} catch (JSONException e) {
		}
		return json.toString();
	}
}
