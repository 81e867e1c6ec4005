/*
 * Serializable holder for a place's coordinates, address, name and province, city and district,
 * with getArea joining the last three.
 */
package com.evriza.base.data.api.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * Location Info
 */
public class LocationInfoBean implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;

	public double longitude; //经度
	public double latitude; //纬度
	public String address; //地址
	public String title; // 名称
	public String province;
	public String city;
	public String district;


	public  String getArea() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 281, new Class[0], String.class);
		if(result.isSupported) {
			return (String) result.result;
		} else {
			// Fields are appended as they are, so a missing part shows as null; for example,
			// province A, city null and district C gives "A-null-C".
			StringBuffer area = new StringBuffer();
			area.append(this.province).append('-').append(this.city).append('-').append(this.district);
			return area.toString();
		}
	}
}
