package com.selvevia.android.callmed.data.api.beans;

/**
 * Description 配置获取
 */

public class GetConfigKeyBean {
    /**
     * cityId : 640100
     * confType : 6
     * status : 1
     * id : 1
     * confKey : callMeMaxCreditForEnterprise
     * userId : 0
     * confValue : 1000
     * confName : 最大企业授信额度-文件配置
     * remark :
     */

    public String cityId;
    public String confType;
    public String status;
    public String remark;
    /**
     * id is the only boxed Integer here. All other fields are strings, even numeric ones such as
     * cityId.
     */
    public Integer id;
    public String confKey;
    public String userId;
    /**
     * confValue is text even when numeric, for example "1000" in the sample, so parse it before
     * comparing.
     */
    public String confValue;
    public String confName;
}
