package com.selvevia.android.callmed.bean;

/**
 * Location snapshot; numbers default to zero and strings to null until filled.
 */
public class NavInfo {
	/**
	 * 纬度
	 */
	public double latitude;

	/**
	 * 经度
	 */
	public double longitude;

	/**
	 * 精度
	 */
	public float accuracy;
	/**
	 * 地址
	 */
	public String address;
	/**
	 * 定位类型
	 */
	public int locationType;
	/**
	 * 速度
	 */
	public float speed;
	/**
	 * 方向
	 */
	public float bearing;
	/**
	 * 时间
	 */
	public String osTime;
	/**
	 * TBox内部生成的时间
	 */
	public String navTime;
	/**
	 * 兴趣点(关注查询)
	 */
	public String poi;

	/**
	 * 行政区
	 */
	public String aoi;

	public int distance; // 根据用户的GPS开关状态来判断接受的距离
}
