package com.selvevia.android.callmed.data.api.params;

import com.evriza.platform.base.BaseBean;

/**
 * The note allows operatorId to be empty, but as a long it defaults to 0.
 */
public class ServiceProviderParam extends BaseBean {

    /**
     * operatorId : 1   运营商id  （可为空）
     * operatorName : 运营商名称（可为空）
     * cityName : 成都市 城市名称
     */

    public long operatorId;
    public String operatorName;
    public String cityName;
}
