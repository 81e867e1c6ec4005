/*
 * Paging fields plus a sid, with latitude and longitude sent as strings.
 */
package com.selvevia.android.callmed.data.api.params;

public class GrobOrderParam {
    public int currentPage;
    public int pageSize;
    public String sid;
    public String lat;
    public String lng;
}
