/*
 * Base order model holding trip, fee, customer and timing data, and serialising a subset of it to
 * JSON. buildJSONObject replaces self with a new object on every call. Subclasses override it by
 * calling it first and then adding keys to self. toString always rebuilds before returning, so it
 * reflects the current field values.
 */
package com.selvevia.android.callmed.bean;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 带回去的参数比较多
 * 
 */
public class Order extends JSONObject {

	public String no;
	/** 订单真实业务类型 integer（4）1-VIP车 2-拼车 3-速运 4-变牌 */
	public int type = 0;

	/** 车型 01-轿车 02-商务车 03-SUV */
	public int carType = 0;
	/** 距离 */
	public int distance = 0;
	/** 算路距离 */
	public float calDistance = 0;

	public double sLongitude = 0;
	public double sLatitude = 0;

	public double eLongitude = 0;
	public double eLatitude = 0;
	/** 是否是预约单 */
	public boolean appoint = false;
	/** 预定事件 */
	public String appointDate = null;

	public String sLocation = null;
	public String eLocation = null;

	public Fee fee = new Fee();

	/** id是业务ID */
	public String orderId = null;
	/** pushedMessagetype是业务消息类型 */
	public int pushedMessagetype = 0;

	/** 客户ID、客户姓名等 */
	public Customer customer = new Customer();
	/**
	 * 1：sip 2：电召
	 */
	public int bizType = 1;

	/** 附加费 */
	public String otherFee;

	/** 办车业务描述 */
	public String desc = null;

	// 接送机参数
	public String fileName;
	public boolean updateEndLocation;
	public LatLng lastLocation;
	public long ts;

	public long beginTime;

	public int duration;
	
	public String orderPerson;
	
	public double createDateMills;
	public String createDate;
	
	public String cancelReason;//取消订单原因
	public int state;
	
	public String lineName ;
	
	
	public boolean popuped = false;

	
	/** 推送的业务消息类型 */
	public int pushType ;
	/**
	 * Replaced on every buildJSONObject call; it stays null until the first call.
	 */
	public JSONObject self;


	public Order() {

	}

	/**
	 * Any JSONException, such as from a NaN or infinite coordinate, stops the remaining puts and
	 * leaves self partly filled. fee is written as its totalFee value, not as an object.
	 */
	public void buildJSONObject() {
		self = new JSONObject();
		try {
			self.put("type", type);
			self.put("carType", carType);
			self.put("distance", distance);
			self.put("sLongitude", sLongitude);
			self.put("sLatitude", sLatitude);
			self.put("eLongitude", eLongitude);
			self.put("eLatitude", eLatitude);
			self.put("appoint", appoint);
			self.put("appointDate", appointDate);
			self.put("sLocation", sLocation);
			self.put("eLocation", eLocation);
			self.put("fee", fee.totalFee);
			self.put("orderId", orderId);
			self.put("otherFee", otherFee);
			self.put("lineName", lineName);
		} catch (JSONException e) {
		}
	}

	/**
	 * Starts as an empty list and is not written by buildJSONObject.
	 */
	public List<LatLonPoint> points = new ArrayList<LatLonPoint>();

	@Override
	public String toString() {
		buildJSONObject();
		return self.toString();
	}
}
