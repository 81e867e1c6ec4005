/*
 * Bundles a mode setting: a type, an appointment time window, an instant-order flag, a location,
 * and a list of business codes.
 */
package com.selvevia.android.callmed.data.api.beans;

import java.io.Serializable;
import java.util.List;

public class ModeBean implements Serializable {
    public int type;
    public boolean appoint;
    public String appStartTime;
    public String appEndTime;
    public boolean onTime;//是否选择及时单
    /**
     * Coordinates are strings here, so numeric use needs parsing.
     */
    public String longitude;
    public String latitude;
    public String location;
    // 0 是常规线路, 1 地址附近拉单, 2 城际 , 3 半日租, 4 全日租
    public List<Integer> openBusiness;
    public int isInstFixedPrice;
    public int isAppointFixedPrice;

}
