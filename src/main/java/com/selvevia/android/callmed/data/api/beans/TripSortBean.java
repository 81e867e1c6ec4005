package com.selvevia.android.callmed.data.api.beans;

/**
 * Coordinates are Strings while distance is a double; parse them before any distance calculation.
 */
public class TripSortBean {
    public int id;
    public String no;//订单编号
    public Object name;
    public String slocation;//起点
    public String elocation;//终点
    public String icon;//司机头像
    public String phone;//司机电话
    public double distance;//距离
    public int state;//订单状态 state 1 下单 2 开始服务 3 开始送乘客 4 到达 5 收车费 6 取消
    public int type;//固定为2
    public int carPoolNum; //拼车数量
    public int halfNum; //半票数或顺风接送类型
    public String slatitude;
    public String slongitude;
    public String elatitude;
    public String elongitude;
}
