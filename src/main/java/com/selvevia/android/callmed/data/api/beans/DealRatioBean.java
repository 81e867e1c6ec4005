package com.selvevia.android.callmed.data.api.beans;

import com.evriza.platform.base.BaseBean;

/**
 * 刷新完成率
 */
public class DealRatioBean extends BaseBean {

    /**
     * explain1 : 完成率说明
     * flushDate : 刷新日期
     * dealRatio : 完成率
     */

    public String explain1;
    public String flushDate;
    /**
     * dealRatio is a double while flushDate stays a string, so format both for display separately.
     */
    public double dealRatio;
}
