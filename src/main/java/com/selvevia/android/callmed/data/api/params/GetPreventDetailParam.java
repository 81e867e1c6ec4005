package com.selvevia.android.callmed.data.api.params;

/**
 * type is a String, although its documented values are the digits 0 to 2.
 */
public class GetPreventDetailParam {

    /**
     * cityName	城市名 	String	选填
     * type	类型 0：要求详情，1：健康上报详情，2：疫苗上传怎么上传 	String	必填
     */

    public String cityName;
    public String type;
}
