package com.evriza.base.data.api.bean;

import java.io.Serializable;

/**
 * Serialized as part of UserInfoBean.deepClone, so every field type here must stay Serializable.
 */
public class CarInfoBean implements Serializable{
	public int id;//车辆ID
	public String no;//车牌号
	public String brand;//车辆品牌
	public String model;//型号
	public String owner;//车辆所有权人
	public String color;//车身颜色
	public String vehicleType;//车辆类型
	public String regCity;//车辆登记城市
	public String regDate;//注册日期
	public String engineId;//发动机号
	public String VIN;//车辆VIN
	public String transAgency;//车管所
	public String transDateStart;//检审有效期开始时间
	public String transDateStop;//检审有效期结束时间
	public int level;//车辆等级
	public String carRegCity;//车辆所在城市
	public String description;//车辆描述
	public String carDescription;//车辆描述
}
