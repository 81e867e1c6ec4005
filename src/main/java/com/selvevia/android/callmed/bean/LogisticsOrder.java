/*
 * Freight order that adds receiver and goods details to the base order's JSON. buildJSONObject
 * first lets Order create a fresh self object, then appends its own keys to it. toString rebuilds
 * the object and returns its text.
 */
package com.selvevia.android.callmed.bean;

import org.json.JSONArray;
import org.json.JSONException;

public class LogisticsOrder extends Order {

	public String receiver;
	public String receiverPhone;
	public String receiverFixed;
	public boolean chartered;

	public String goodsName;
	public String goodsWeight;
	public String goodsInfo;
	public double[] goodsScale;
	public int goodsNum;

	@Override
	public void buildJSONObject() {
		super.buildJSONObject();
		try {
			self.put("receiver", receiver);
			self.put("chartered", chartered);
			if (receiverPhone != null)
				self.put("receiverPhone", receiverPhone);
			if (receiverFixed != null)
				self.put("receiverFixed", receiverFixed);
			if (goodsName != null)
				self.put("goodsName", goodsName);
			if (goodsInfo != null)
				self.put("goodsInfo", goodsInfo);
			if (goodsWeight != null)
				self.put("goodsWeight", goodsWeight);
			self.put("goodsNum", goodsNum);
			// Each scale value is copied in order, so {1.2, 0.5, 0.8} becomes [1.2,0.5,0.8]; the
			// optional text fields above are written only when they are set.
			if (goodsScale != null) {
				JSONArray scale = new JSONArray();
				for (double i : goodsScale) {
					scale.put(i);
				}
				self.put("goodsScale", scale);
			}
		} catch (JSONException e) {
		}
	}

	@Override
	public String toString() {
		buildJSONObject();
		return self.toString();
	}
}
