package com.selvevia.android.callmed.data.api.params;

import com.evriza.platform.base.BaseBean;

/**
 * This has the same shape as PickPassgerParam, but here the point is the arrival location.
 */
public class ReachLocParam extends BaseBean {

    /**
     * id	订单id	long	否
     * latitude	到达纬度	double	是
     * longitude	到达经度	double	是
     * location	到达地址	string	是
     */

    public long id;
    public double latitude;
    public double longitude;
    public String location;
}
