package com.selvevia.android.callmed.data.api.params;

import com.evriza.platform.base.BaseBean;

/**
 * The order id is a long here, so an unset id reads as 0.
 */
public class PickPassgerParam extends BaseBean {

    /**
     * id	订单id	long	否
     * latitude	上车纬度	double	是
     * longitude	上车经度	double	是
     * location	上车地址	string	是
     */

    public long id;
    public double latitude;
    public double longitude;
    public String location;
}
