package com.selvevia.android.callmed.data.api.params;

/**
 * The driver coordinates are Strings here, not doubles as in most params.
 */
public class SubOrderByTripParam {
//    参数名称	注释	请求参数类型	数据类型	是否必填 ,
//    masterOrderId，driverPhone
    public String driverPhone;
    public String driverLatitude;
    public String driverLongitude;
    public String masterOrderId;
}
