package com.selvevia.android.callmed.bean;

/**
 * Plain holder for device, login and profile data; all fields are public and mutable, with no
 * validation.
 */
public class Base {

	/** imei */
	public String imei;
	/** mac */
	public String mac;
	/** 网络 */
	public String network;
	/** 分辨率 */
	public String screen;
	/** 区域 */
	public String locale;
	/** 运营商号 */
	public String clientId;
	/** 品牌 */
	public String brand;
	/** 设备型号 */
	public String model;
	/** 设备商 */
	public String manufacturer;
	/** 用户ID */
	public long id = -1; // 用户的数据返回才有ID，ID不能通过手机获取的
	/** 手机号码 */
	public String phone;
	/** token */
	public String token;
	/** password */
	public String passwd;
	/** 关联的账游戏帐号户 */
	public String accountId;
	/** 省份 */
	public String province;
	/** 地市 */
	public String city;
	/** 操作系统 */
	public String os;
	/** sdk版本 */
	public String sdk;
	/** 服务电话 */
	public String serviceNo = "4000800000";
	/** wserver */
	public String wserver;
	/** wsport */
	public String wsport;
	/** 经度 */
	public double longitude;
	/** 纬度 */
	public double latitude;
	/** 版本号 */
	public String v;
	/**
	 * 常用地址
	 */
	public String homeAddress;
	/**
	 * Coordinates stay 0.0 until set, so an unset address cannot be told apart from a real point
	 * at 0,0.
	 */
	public double homeLatitude, homeLongitude;
	public String officeAddress;
	public double officeLatitude, officeLongitude;

	/** 是否启用声音 */
	public boolean enableSound;

	/**
	 * 司机信息
	 */
	public Driver driver;
	/**
	 * 身份证正面照
	 */
	public String certPic;
	/**
	 * 身份证反面照
	 */
	public String passPic;
	/**
	 * icon
	 */
	public String icon;
	/**
	 * 正面工牌
	 */
	public String picFront;
	/**
	 * 反面工牌
	 */
	public String picBack;

	/**
	 * Covers only a few identity fields; location, address, driver and picture fields are left
	 * out.
	 */
	@Override
	public String toString() {
		return " imei = " + imei + " mac = " + mac + " phone = " + phone
				+ " token = " + token + " passwd = " + passwd + " city = "
				+ city;
	}

}
