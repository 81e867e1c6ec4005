package com.selvevia.android.callmed.data.api.beans;

/**
 * One row of the prevention report list: a report type with its audit status (both as the
 * server's strings), and the title and description shown for it.
 */
public class PreventListBean {
    public String title;
    public String desc;
    public String type;
    public String status;

    public PreventListBean(String title, String desc, String type, String status) {
        this.title = title;
        this.desc = desc;
        this.type = type;
        this.status = status;
    }
}
