/*
 * Carpool order that extends the base JSON with lineId, passenger count and description.
 */
package com.selvevia.android.callmed.bean;

import org.json.JSONException;

public class ShareCarOrder extends Order {
	public Line line;
	public int orderPerson;
	public String desc;

	public ShareCarOrder() {
		line = new Line();
	}

	/**
	 * The otherFee written by the base method is replaced by fee's string form. line is created in
	 * the constructor, so line.id can be read here.
	 */
	@Override
	public void buildJSONObject() {
		super.buildJSONObject();
		try {
			self.put("lineId", line.id);
			self.put("orderPerson", orderPerson);
			self.put("otherFee", fee.toString());
			if (desc != null)
				self.put("description", desc);
		} catch (JSONException e) {
		}
	}

	@Override
	public String toString() {
		buildJSONObject();
		return self.toString();
	}

}
