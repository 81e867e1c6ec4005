/*
 * Holds a line's start and end times as HH:mm strings, such as 15:50, behind getter and setter
 * pairs.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.meituan.robust.ChangeQuickRedirect;

public class QueryLineRunTimeBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * lineEndTime : 15:50
     * lineStartTime : 15:50
     */

    private String lineEndTime;
    /**
     * The times are text, so comparing them needs parsing. Equal start and end times, as in the
     * sample, are accepted by this type.
     */
    private String lineStartTime;

    public String getLineEndTime() {
        return lineEndTime;
    }

    public void setLineEndTime(String lineEndTime) {
        this.lineEndTime = lineEndTime;
    }

    public String getLineStartTime() {
        return lineStartTime;
    }

    public void setLineStartTime(String lineStartTime) {
        this.lineStartTime = lineStartTime;
    }
}
