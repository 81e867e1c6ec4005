/*
 * BaseBean of device and app details such as system and app versions, MAC, IMEI, login name,
 * channel and terminal type, all kept as strings.
 */
package com.selvevia.android.callmed.log.model;

import com.evriza.platform.base.BaseBean;

public class SysBean extends BaseBean {
    public String wh;
    public String merName;
    public String systemVersion;
    public String merVersion;
    public String mac;
    public String imei;
    public String loginName;
    public String systemName;
    public String appVersion;
    public String channelNo;
    public String terminalType;
}
