package com.selvevia.android.coremap.bean;

import com.evriza.platform.base.BaseBean;

/**
 * A public-field bean holding an icon, a latitude, a longitude, location text and a title.
 */
public class LocationInfo extends BaseBean {
    public int icon;
    public double lat;
    public double lng;
    public String location;
    public String title;
}
