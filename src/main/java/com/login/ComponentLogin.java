/*
 * Exposes the login module on the CC component bus under the name "login". onCall switches on the
 * action name: it either navigates to LoginActivity or runs a password login from the call's
 * parameters. requestLogin passes the user name, password, login type, connect time and client id
 * to LoginHelper.loginWithPassword. It answers the caller later, through CC.sendCCResult with the
 * original call id. On a response it stores session and account data; on failure or error,
 * clearCacheUser wipes the cached token and user from preferences and from the in-memory holders
 * before the error result is sent.
 */
package com.login;

import android.content.Context;

import app.net.DeviceInfo;
import app.net.callback.ResultCallback;
import app.network.AppBootstrap;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.base.helper.SharedPreferenceHelper;
import com.evriza.network.callback.ResultBean;
import com.login.helper.LoginHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class ComponentLogin implements IComponent {
    /**
     * Shared by every method here and by the anonymous callback. Each one passes it to
     * PatchProxy.proxy, and when the proxy reports the call as supported, the method returns the
     * proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "login";
    }

    @Override
    public boolean onCall(CC cc) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cc}, this, changeQuickRedirect, false, 8477, new Class[]{CC.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String actionName = cc.getActionName();
        // A switch on a String throws NullPointerException when the action name is null.
        switch (actionName) {
            case "LoginActivity":
                String callId = cc.getCallId();
                CCUtil.navigateTo(cc, LoginActivity.class);
                // The success result is sent right after navigation, so the caller learns only
                // that the screen was started, not whether the user went on to log in.
                CC.sendCCResult(callId, CCResult.success());
                break;
            case "LoginEvent":
                callId = cc.getCallId();
                Map<String, Object> params = cc.getParams();
                String userName = (String) params.get("user_name");
                String password = (String) params.get("password");
                String clientId = (String) params.get("client_id");
                // These casts unbox directly, so a missing login_type or login_connect_time entry
                // throws NullPointerException, and a non-Integer value throws ClassCastException.
                // The three string entries may simply be null.
                int type = (int) params.get("login_type");
                int connectTime = (int) params.get("login_connect_time");
                Context context = cc.getContext();
                requestLogin(context, userName, password, connectTime,
                        callId, clientId, type);
                // Returns true because the result is sent later from the login callback. The other
                // branches have already sent their result and fall through to return false.
                return true;
            default:
                CC.sendCCResult(cc.getCallId(), CCResult.errorUnsupportedActionName());
                break;
        }

        return false;
    }

    private void requestLogin(final Context context, final String userName,
                              final String password, int connectTime, final String callbackId,
                              final String clientId, int type) {
        if (PatchProxy.proxy(new Object[]{context, userName, password, connectTime, callbackId, clientId, type}, this, changeQuickRedirect, false, 8474, new Class[]{Context.class, String.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A zero or negative connect time falls back to 10 * 1000 = 10000, so a caller sending 0
        // or -1 has 10000 passed to loginWithPassword.
        if (connectTime <= 0) {
            connectTime = 10 * 1000;
        }
        LoginHelper.loginWithPassword(context, userName, password, type,
                new ResultCallback() {

                    public void handleLoginResult(ResultBean<UserInfoBean> responseBean) {
                        if (PatchProxy.proxy(new Object[]{responseBean}, this, changeQuickRedirect, false, 8478, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Storage happens only when both the response and its data are present.
                        // The success result below is still sent when either is null, so the
                        // caller can receive success with nothing saved.
                        if (responseBean != null && responseBean.data != null) {
                            //存储登录会话信息
                            LoginHelper.saveSession(AppBootstrap.getAppContext(),
                                    responseBean.data.token, responseBean.data,
                                    userName, password);
                            LoginHelper.saveAccount(AppBootstrap.getAppContext(),
                                    userName, password,
                                    responseBean.data.token, responseBean.data);
                        }
                        CC.sendCCResult(callbackId, CCResult.success());
                    }

                    @Override
                    public void onSuccess(Object responseBean) {
                        if (PatchProxy.proxy(new Object[]{responseBean}, this, changeQuickRedirect, false, 8481, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The callback receives a plain Object; a value that is not a ResultBean
                        // throws ClassCastException at this cast.
                        handleLoginResult((ResultBean) responseBean);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 8479, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // onFailure passes true, which also nulls the stored user name and
                        // password, while onError passes false and leaves them unset. Both then
                        // report the message as an error result on the same call id.
                        clearCacheUser(true);
                        CC.sendCCResult(callbackId, CCResult.error(message));
                    }

                    @Override
                    public boolean onError(int errorCode, String error) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(errorCode), error}, this, changeQuickRedirect, false, 8480, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        clearCacheUser(false);
                        CC.sendCCResult(callbackId, CCResult.error(error));
                        return true;
                    }
                }, connectTime, clientId);
    }

    /**
     * 清除内存和本地缓存用户信息,如密码，userId 等
     * @param isClearPwd 是否清除密码
     */
    private void clearCacheUser(boolean isClearPwd) {
        if (PatchProxy.proxy(new Object[]{new Byte(isClearPwd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8475, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A new Account instance is saved rather than the stored one. When isClearPwd is true its
        // name and password are nulled explicitly; token and user info are nulled on every call.
        SharedPreferenceHelper.Account account = new SharedPreferenceHelper.Account();
        if (isClearPwd) {
            account.userName = null;
            account.userPwd = null;
        }
        account.token = null;
        account.userInfo = null;
        //清除本地缓存用户信息
        SharedPreferenceHelper.saveAccountInfo(AppBootstrap.getAppContext(), account);
        // The preferences, the global user and both token holders, DeviceInfo.token and
        // GlobalData's token, are cleared, so no in-memory copy keeps the old token.
        GlobalData.setUser(null);
        DeviceInfo.token = null;
        GlobalData.setToken(null);
    }
}
