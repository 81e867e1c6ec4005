/*
 * Plain holder for a latitude and longitude pair with optional address and description text, set
 * directly or through the constructors.
 */
package com.selvevia.android.callmed.util;

public class PositionEntity {

	public double latitude;
	public double longitude;
	public String address;
	public String desc;
	public PositionEntity() {
	}
	/**
	 * The longtitude parameter fills the longitude field; address and desc stay null here.
	 */
	public PositionEntity(double latitude,double longtitude) {
		this.latitude = latitude;
		this.longitude = longtitude;
	}
	public PositionEntity(double latitude,double longtitude, String address, String desc) {
		this.latitude = latitude;
		this.longitude = longtitude;
		this.address = address;
		this.desc = desc;
	}
}
