package com.selvevia.android.callmed.data.api.params;

import com.evriza.platform.base.BaseBean;

/**
 * This carries the start point only; the end point goes in TripEndParam.
 */
public class TripStartParam extends BaseBean {

    /**
     * id	订单id	long	否
     * latitude	起点纬度	double	是
     * longitude	起点经度	double	是
     */

    public long id;
    public double latitude;
    public double longitude;
}
