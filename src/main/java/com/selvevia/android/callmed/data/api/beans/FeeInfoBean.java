/*
 * Serializable fee record with distance, duration, totals, discount and a list of fee detail
 * entries.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
* 月结用户确认停车费
*/
public class FeeInfoBean implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * distance : 计费距离
     * durationTime : 停靠时间
     * totalFee : 停靠费用
     */


    public int durationTime;

    public String totalFee;
    public String distance;
    public String fee; // app 总价
    public String discount;
    public String name;
    public String type;
    public String id;
    public String cost;
    //费用说明
    public List<FeeDetailBean> details;

    /**
     * Returns "0" instead of null when fee is unset, so callers always get a string. No other
     * field here has such a default.
     */
    public String getFee() {
        return fee == null ? "0" : fee;
    }
}
