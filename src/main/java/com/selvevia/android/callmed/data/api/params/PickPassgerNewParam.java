package com.selvevia.android.callmed.data.api.params;

public class PickPassgerNewParam {

    /**
     * orderId	订单id	long	否
     * platitude	上车纬度	double	是
     * plongitude	上车经度	double	是
     * plocation	上车地址	string	是
     * driverId	当前登录者id	string	是
     * pick	0可正常上车，1不可正常上车换乘
     */

    public long orderId;
    /**
     * Unlike PickPassgerParam, the coordinates here use a p prefix, and a driverId is also sent.
     */
    public double platitude;
    public double plongitude;
    public String plocation;
    public String driverId;
    public int pick;

    public String masterId;
}
