package com.selvevia.android.callmed.data.api.beans;

import com.evriza.platform.base.BaseBean;

public class OnlineBean extends BaseBean {
    public String driverId;
    public String onlineDate;//上线日期
    public String onlineEnd;//下线时间
    /**
     * In seconds, so 5400 means 1.5 hours.
     */
    public int onlineLen;//在线时长 单位 秒
    public String onlineStart;//上线时间
    public int onlineWeek;//下班日期
}
