/*
 * Wraps a single string time value for the direct commute order kind.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.evriza.platform.base.BaseBean;

public class OnDirectlyTimeBean extends BaseBean {


    /**
     * onDirectlyTime : 上下班直接时间
     */

    public String onDirectlyTime;
}
