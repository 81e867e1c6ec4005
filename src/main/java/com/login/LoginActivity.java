/*
 * Runs the phone-and-password login screen. onContentAdded pre-fills the phone from the stored
 * account and wires text watchers so updateLoginButtonState restyles the login button. It also
 * reads client_id and login_type from the intent or from CC navigation params, then shows a
 * one-time privacy dialog that leads to a permission request. onClick validates the phone,
 * password and clause acceptance, RSA-encrypts the password and calls login. login hands the
 * credentials to LoginHelper.loginWithDefaults and, on data, saves the session and account, calls
 * the app component and finishes. Constant.STAY_IN_THE_LOGIN_MODULE is true from content setup
 * until onDestroy.
 */
package com.login;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.net.callback.ResultCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.billy.cc.core.component.CCUtil;
import com.evriza.base.config.H5Url;
import com.evriza.base.constants.Constant;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.base.helper.SharedPreferenceHelper;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.base.util.CcCall;
import com.evriza.base.util.RSAUtil;
import com.evriza.base.util.TransferComponet;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.ActivityStack;
import com.evriza.platform.util.PasswordValidator;
import com.evriza.platform.util.PhoneValidator;
import com.evriza.platform.util.PreferenceStore;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.util.permission.PermissionCallback;
import com.evriza.platform.util.permission.PermissionHelper;
import com.evriza.platform.widget.TextWatcherImpl;
import com.login.helper.LoginHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * @desc 登录
 */
public class LoginActivity extends AppThemeActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Taken from the intent first, else from the CC navigation param with a default of "". It is
     * forwarded to IdentitySelectActivity and to the login request.
     */
    private String clientId;
    /**
     * Read from the intent, with 0 treated as absent. It is forwarded to IdentitySelectActivity
     * and passed to loginWithDefaults.
     */
    private int loginType;

    @BindView(2157)
    EditText mNameEt;
    @BindView(2160)
    EditText mPasswordEt;
    @BindView(2388)
    TextView mClauseTv;
    @BindView(2394)
    TextView mLoginTv;
    @BindView(2392)
    TextView mForgetPasswordTv;
    @BindView(2395)
    TextView mLoginTipTv;

    @Override
    public View getContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8493, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return inflate(LayoutIds.activityLogin, null);
    }

    @Override
    public void onContentAdded() {
        String pwd;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8494, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set here and reset in onDestroy, so the flag stays true for as long as this screen is
        // alive.
        Constant.STAY_IN_THE_LOGIN_MODULE = true;
        needHeader(false);
        SharedPreferenceHelper.Account account = SharedPreferenceHelper.getAccountInfo(getApplicationContext());
        String phone = account.userName;
        pwd = account.userPwd;
        // The phone is pre-filled and the clause pre-ticked only when both a name and a password
        // are stored. The stored password itself is never put back into its field.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
            mNameEt.setText(phone);
            // Puts the cursor after the last character of the pre-filled number.
            mNameEt.setSelection(phone.length());
            mClauseTv.setSelected(true);
        } else {
            mClauseTv.setSelected(false);
        }

        // 编辑框监听
        mNameEt.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 8499, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                updateLoginButtonState();
            }
        });
        mPasswordEt.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 8500, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                updateLoginButtonState();
            }
        });

        clientId = getIntent().getStringExtra("client_id");
        // Only a missing extra triggers the CC fallback; an empty string sent in the intent is
        // kept as is.
        if (clientId == null) {
            String key = "client_id";
            clientId = CCUtil.getNavigateParam(this, key, "");
        }
        loginType = getIntent().getIntExtra("login_type", 0);
        // A login_type of 0, whether sent explicitly or missing, is treated as absent, so an
        // explicit 0 in the intent is still replaced by the CC param.
        if (loginType == 0) {
            String key = "login_type";
            loginType = CCUtil.getNavigateParam(this, key, 0);
        }
        // Called last, after the fields are read, so the dialog and permission request come after
        // the screen state is set up.
        showPrivacyDialog();
    }

    private void updateLoginButtonState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8487, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The enabled background needs a phone of at least 11 characters and a password of at
        // least 6, plus the ticked clause. Spaces count toward the length here, so "138 0013 800"
        // (12 characters) passes this check. A 10-digit phone keeps the disabled look. Only the
        // background changes; onClick runs its own checks whatever the button looks like.
        if (!TextUtils.isEmpty(mNameEt.getText().toString())
                && mNameEt.getText().toString().length() >= 11
                && !TextUtils.isEmpty(mPasswordEt.getText().toString())
                && mPasswordEt.getText().toString().length() >= 6
                && mClauseTv.isSelected()) {
            mLoginTv.setBackgroundResource(DrawableIds.loginButtonEnabled);
        } else {
            mLoginTv.setBackgroundResource(DrawableIds.loginButtonDisabled);
        }
    }

    @Override
    public int getStatusBarColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8495, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ContextCompat.getColor(getApplicationContext(), ColorIds.loginStatusBar);
    }

    @Override
    public boolean supportFullScreen() {
        return true;
    }

    @OnClick({2394, 2388, 2396, 2392, 2408, 2259,})
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8496, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent;
        int id = v.getId();
        if (id == IdRes.clause) {
            //协议勾选按钮
            mClauseTv.setSelected(!v.isSelected());
            updateLoginButtonState();
            return;
        } else if (id == IdRes.login) {
            //登录
            String phone = mNameEt.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils2.showShortRes(getBaseContext(), StringIds.phoneEmpty);
                return;
            }
            // Spaces are stripped and only the last 11 characters are kept. For example, "+86
            // 13800138000" becomes "+8613800138000" (14 characters) and then substring(3) gives
            // "13800138000" before validation.
            phone = phone.replaceAll(" ", "");
            if (phone.length() > 11) {
                phone = phone.substring(phone.length() - 11);
            }
            if (!PhoneValidator.isPhoneNumber(phone)) {
                ToastUtils2.showShortRes(getBaseContext(), StringIds.phoneInvalid);
                return;
            }
            String pwd = mPasswordEt.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils2.showShortRes(getBaseContext(), StringIds.passwordEmpty);
                return;
            }
            // The password checks run in order (empty, shorter than 6, format), and each one
            // returns after its own toast.
            if (pwd.length() < 6) {
                ToastUtils2.showShortRes(getBaseContext(), StringIds.passwordTooShort);
                return;
            }
            // Only a format failure also writes the tip into mLoginTipTv. Passing the check hides
            // it again; INVISIBLE keeps the tip's space in the layout.
            if (!PasswordValidator.isValidPassword(pwd)) {
                String pwdTip = ResourceUtils.getString(StringIds.passwordFormat);
                ToastUtils2.showText(getBaseContext(), pwdTip);
                mLoginTipTv.setText(pwdTip);
                mLoginTipTv.setVisibility(View.VISIBLE);
                return;
            }
            mLoginTipTv.setVisibility(View.INVISIBLE);

            // The clause is checked after the inputs, so input errors are reported first.
            if (!mClauseTv.isSelected()) {
                ToastUtils2.showShortRes(getBaseContext(), StringIds.clauseNotAccepted);
                return;
            }
            // 登录 
            login(phone, RSAUtil.encrypt(pwd));
            return;
        } else if (id == IdRes.register) {
            //身份选择
            intent = new Intent(this, IdentitySelectActivity.class)
                    .putExtra("client_id", clientId)
                    .putExtra("login_type", loginType);
        } else if (id == IdRes.forgetPassword) {
            // 找回密码
            intent = new Intent(this, RetrievePasswordActivity.class);
        } else {
            // Protocol links open in a browser and return; an id matching no branch returns
            // without doing anything.
            String title;
            String url;
            if (id == IdRes.userProtocol) {
                title = ResourceUtils.getString(StringIds.userProtocolTitle);
                url = H5Url.APP_PROTOCOL_URL;
            } else if (id == IdRes.privacyPolicy) {
                title = ResourceUtils.getString(StringIds.privacyPolicyTitle);
                url = PrivacyUrls.privacyAgreementUrl;
            } else {
                return;
            }

            TransferComponet.transferBrowser(title, url);

            return;
        }
        // Only the register and forget-password branches assign intent and reach this line.
        startActivity(intent);
    }

    /**
     * 登录
     *
     * @param phone    账号
     * @param password 加密密码
     */
    private void login(final String phone, final String password) {
        if (PatchProxy.proxy(new Object[]{phone, password}, this, changeQuickRedirect, false, 8488, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginHelper.loginWithDefaults(getApplicationContext(), phone,
                password, loginType, new ResultCallback() {

                    public void handleLoginResult(ResultBean<UserInfoBean> responseBean) {
                        if (PatchProxy.proxy(new Object[]{responseBean}, this, changeQuickRedirect, false, 8502, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Success is decided by the data alone. With null data, the server message
                        // is shown in the tip and the screen stays open.
                        if (responseBean.data != null) {
                            ToastUtils2.showShortRes(getApplicationContext(), StringIds.loginSuccess);

                            LoginHelper.saveSession(getApplicationContext(),
                                    responseBean.data.token, responseBean.data, phone, password);
                            LoginHelper.saveAccount(getApplicationContext(), phone, password,
                                    responseBean.data.token, responseBean.data);
                            // Calls the "app" component's "app_main" action before finishing. The
                            // array holds two names, each followed by true.
                            CcCall.callComponent("app", "app_main", new Object[]{"fatigue_driving_remind", Boolean.TRUE, "login_entry", true});
                            LoginActivity.this.finish();
                            // finish() does not end this method, so the virtual phone bind flag
                            // and its stored number are still reset afterwards.
                            PreferenceStore preferenceStore = PreferenceStore.getInstance(getApplicationContext());
                            preferenceStore.putBoolean2("virtual_phone_bind_dialog", false);
                            preferenceStore.putString2("virtual_phone_bind_PHONE_NO", "");
                        } else {
                            mLoginTipTv.setText(responseBean.message);
                            mLoginTipTv.setVisibility(View.VISIBLE);
                        }
                        // Reached on both branches, so the dialog opened in onPreStart is closed
                        // whether or not data came back.
                        LoginActivity.this.closeProgressDialog();
                    }

                    @Override
                    public void onPreStart() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8501, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Opens the progress dialog that handleLoginResult, onFailure (while the
                        // screen is alive) and onError close.
                        LoginActivity.this.showProgressDialog(true);
                    }

                    @Override
                    public void onSuccess(Object responseBean) {
                        if (PatchProxy.proxy(new Object[]{responseBean}, this, changeQuickRedirect, false, 8505, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleLoginResult((ResultBean) responseBean);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 8503, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Guards against a response that arrives after destruction; in that case
                        // the tip, the toast and closing the dialog are all skipped.
                        if ((mLoginTipTv != null) && !isDestroyed()) {
                            // 错误提示信息
                            mLoginTipTv.setText(message);
                            mLoginTipTv.setVisibility(View.VISIBLE);
                            ToastUtils2.showText(getApplicationContext(), message);
                            LoginActivity.this.closeProgressDialog();
                        }
                    }

                    @Override
                    public boolean onError(int errno, String errmsg) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(errno), errmsg}, this, changeQuickRedirect, false, 8504, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        LoginActivity.this.closeProgressDialog();
                        // The toast is skipped only when the activity is both finishing and
                        // destroyed; in that case the method returns true, otherwise false after
                        // the generic error toast.
                        if (LoginActivity.this.isFinishing() && LoginActivity.this.isDestroyed()) {
                            return true;
                        }
                        ToastUtils2.showShortRes(getApplicationContext(), StringIds.loginError);
                        return false;
                    }
                }, clientId);
    }

    /**
     * 首次进入时显示提示弹框，确认后申请权限
     */
    private void showPrivacyDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8489, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PreferenceStore preferenceStore = PreferenceStore.getInstance(mContext);
        // "show" is set only when the user agrees in the dialog. After that, every entry requests
        // the permissions again, unless an earlier request saw a denial.
        if (preferenceStore.getBoolean("show", false)) {
            boolean isDenied = preferenceStore.getBoolean("isDenied", false);
            if (!isDenied) {
                requestLocationAndPhonePermissions();
            }
            return;
        }
        View contentView = LayoutInflater.from(mContext).inflate(LayoutIds.dialogPrivacy, null);
        final Dialog dialog = new Dialog(mContext, ResourceIds.viewId);
        dialog.setContentView(contentView);
        // The dialog cannot be cancelled by back or an outside touch, so the agree button is the
        // only way it closes here.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        // The window size is set after show() and fills the whole screen.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.findViewById(IdRes.privacyAgree).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8506, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                // The flag is written only on agreement, so leaving with the dialog still open
                // shows it again on the next entry.
                preferenceStore.putBoolean2("show", true);
                requestLocationAndPhonePermissions();
            }
        });
    }

    /**
     * 请求位置和电话权限
     */
    private void requestLocationAndPhonePermissions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8490, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        PermissionHelper.getInstance().requestPermissions(mContext, permissions, new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions) {
            }

            @Override
            public boolean onDenied(List<String> deniedPermissions) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{deniedPermissions}, this, changeQuickRedirect, false, 8507, new Class[]{List.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Any denial sets isDenied, which stops showPrivacyDialog from requesting again on
                // later entries. No code here resets it.
                if (deniedPermissions != null && deniedPermissions.size() > 0) {
                    PreferenceStore.getInstance(mContext).putBoolean2("isDenied", true);
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8498, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared before super.onDestroy, which ends the span opened in onContentAdded.
        Constant.STAY_IN_THE_LOGIN_MODULE = false;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 8497, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Back calls ActivityStack.finishAll() and finishes this screen, returning true so the
        // default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityStack.getInstance().finishAll();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
