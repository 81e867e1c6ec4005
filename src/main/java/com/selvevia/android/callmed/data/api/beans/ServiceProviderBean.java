package com.selvevia.android.callmed.data.api.beans;

import com.evriza.platform.base.BaseBean;

public class ServiceProviderBean extends BaseBean {
    /**
     * Starts as an empty string, so reading it needs no null check unless null is assigned.
     */
    public String simpleSpell = "";//城市简称 (便于拼音快速索引)

    /**
     * operatorId : 依据运营商ID
     * simpleSpell : 城市名拼音首字母
     * operatorName : 运营商名称
     * cityName : 提供服务的城市名称
     */
    public long operatorId;
    public String operatorName;
    public String cityName;
}
