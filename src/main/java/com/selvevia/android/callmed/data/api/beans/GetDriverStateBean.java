/*
 * Holds an audit status and a type as strings behind plain getters and setters.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.meituan.robust.ChangeQuickRedirect;

public class GetDriverStateBean {
    /**
     * auditStatus : 2
     * type : 1
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both values are strings, e.g. "2" and "1" in the sample, so compare them as text, not as
     * numbers.
     */
    private String auditStatus;
    private String type;

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
