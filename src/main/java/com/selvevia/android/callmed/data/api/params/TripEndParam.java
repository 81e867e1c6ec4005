package com.selvevia.android.callmed.data.api.params;

import com.evriza.platform.base.BaseBean;

public class TripEndParam extends BaseBean {

    /**
     * id	订单id	long	否
     * endLatitude	终点纬度	double	是
     * endLongitude	终点经度	double	是
     * endLocation	终点地址	string	是
     * distance	总里程	double	是
     * fees	总费用，json：amount 应收款	string	是
     */

    public long id;
    public double endLatitude;
    public double endLongitude;
    public String endLocation;
    public double distance;
    /**
     * fees is a JSON string; per the note it carries amount, the receivable total. distance is a
     * double.
     */
    public String fees;

    public String driverId;
}
