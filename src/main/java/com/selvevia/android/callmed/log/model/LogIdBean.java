/*
 * BaseBean subclass whose only own field is the logId string.
 */
package com.selvevia.android.callmed.log.model;

import com.evriza.platform.base.BaseBean;

public class LogIdBean extends BaseBean {
    public String logId;
}
