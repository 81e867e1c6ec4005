package com.login.data.api.param;

import com.evriza.platform.base.BaseBean;

// 注册请求
public class RegisterParams extends BaseBean {
    // 登录名
    public String loginName;
    // 登录密码
    public String loginPwd;
    // 验证码
    public String loginAuthCode;
    // 客户端id
    public String clientId;
    // 应用类型
    public int appType;
    // 设备标识
    public String imei;
    // 物理地址
    public String mac;
    // 类型
    public int type;
}
