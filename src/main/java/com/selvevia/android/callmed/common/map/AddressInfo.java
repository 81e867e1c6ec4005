package com.selvevia.android.callmed.common.map;

/**
 * 地址信息
 */
public class AddressInfo {

    /**
     * 地址名称、标题
     */
    public String title;

    /**
     * 地址详述
     */
    public String address;

    /**
     * 地址经度
     */
    public double longitude;

    /**
     * 地址纬度
     */
    public double latitude;

}
