package com.selvevia.android.callmed.data.api.beans;

import java.io.Serializable;

/**
 * Description   预约单支付失败异常类
 */

public class AdvancePayFailureBean implements Serializable{


    /**
     * id : 1
     * adPayID : 1
     * description : 用户无准入城市流量包信息
     * auditResult : 待处理
     * operator :
     * auditDate :
     */

    public int id;
    /**
     * Like id, adPayID is a primitive int, so an unset value reads as 0 rather than null.
     */
    public int adPayID;
    public String description;
    public String auditResult;
    public String operator;
    public String auditDate;
}
