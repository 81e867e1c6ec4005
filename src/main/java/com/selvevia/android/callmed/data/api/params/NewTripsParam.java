package com.selvevia.android.callmed.data.api.params;

public class NewTripsParam {

    /**
     * pageSize	页码	number	否
     * currentPage	当前条数	number	否
     * classify	分类 1.新订单(按上下行不等按需接单) 2待服务 3服务中')	number	是
     * isPage	是否分页 1分页，0不分页')	number	是
     * sid	司机id	number	是
     */

    public int pageSize;
    /**
     * Unset int fields default to 0, and for isPage 0 means no paging.
     */
    public int currentPage;
    public int classify;
    public int isPage;
    public String sid;
}
