/*
 * Drives a phone-number registration screen: text watchers on the phone, password and SMS-code
 * fields track whether each looks complete and recolor the register button, while click handling
 * validates input locally before requesting a verification code or submitting registration.
 * Requesting a code needs the phone number plus a picture code, and that picture is reloaded
 * whenever the phone reaches 11 characters or a code request errors or fails. The password is
 * RSA-encrypted before registration and the encrypted form is what gets stored on success. A
 * static login-module flag is raised when content is added and cleared on destroy, where any
 * running countdown is also cancelled.
 */
package com.login;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.config.H5Url;
import com.evriza.base.constants.Constant;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.base.data.api.service.CodeRequestManager;
import com.evriza.base.helper.VerifyCodeHelper;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.base.util.CcCall;
import com.evriza.base.util.RSAUtil;
import com.evriza.base.util.TransferComponet;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.PasswordValidator;
import com.evriza.platform.util.NetworkUtils;
import com.evriza.platform.util.PhoneValidator;
import com.evriza.platform.util.PreferenceStore;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.StatusBarUtils;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.widget.TextWatcherImpl;
import com.login.helper.LoginHelper;
import com.login.repository.AccountRepository;
import com.selvevia.android.callmed.R;
import app.net.callback.ResultCallback;

public class RegisterActivity extends AppThemeActivity {

    @BindView(R.id.phone_et)
    EditText mPhoneEt;

    @BindView(R.id.password_et)
    EditText mPasswordEt;

    @BindView(R.id.image_code_et)
    EditText mImageCodeEt;

    @BindView(R.id.code_et)
    EditText mCodeEt;
    @BindView(R.id.code_tip_tv)
    TextView mCodeTipTv;

    @BindView(R.id.get_code_bt)
    Button mGetCodeBt;
    @BindView(R.id.voice_code_bt)
    Button mVoiceCodeBt;

    @BindView(R.id.image_code_iv)
    ImageView mImageCodeIv;

    @BindView(R.id.clause_tv)
    TextView mClauseTv;

    @BindView(R.id.regist_login_tv)
    TextView mRegistLoginTv;

    /**
     * Holds the running code countdown so resetGetCodeButton can cancel it; null whenever no
     * countdown is active.
     */
    private CountDownTimer countDownTimer;
    /**
     * Overwritten from the phone field at the start of every click, so the validators and register
     * all read the text as it was at that click.
     */
    private String phoneNumber;
    /**
     * All three start true so the register button is drawn disabled until each watcher has seen
     * enough input; they only choose the button background and never block a click.
     */
    private boolean phoneInvalid = true, passwordInvalid = true, codeInvalid = true;



    @Override
    public View getContentView() {
        return inflate(LayoutIds.activity_register);
    }

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, ColorIds.header_background);
    }


    @Override
    public void onContentAdded() {
        // Set true here and set back to false in onDestroy.
        Constant.STAY_IN_THE_LOGIN_MODULE = true;
        StatusBarUtils.init(this);
        setTitle(StringIds.register_title);
        mHeadLayout.setBackgroundColor(ContextCompat.getColor(this, ColorIds.header_background));//设置背景颜色
        mLeftIv.setImageResource(DrawableIds.ic_back);//设置返回按钮
        mTvTitle.setTextColor(ContextCompat.getColor(this, ColorIds.title_text));

        // initView also clears the agreement selection, so the screen always opens with the clause
        // unaccepted.
        initView();
        setStatusBarBlackFont();
    }


    @OnClick({R.id.submit_view, R.id.clause_tv, R.id.image_code_iv, R.id.get_code_bt, R.id.regist_login_tv, R.id.voice_code_bt, R.id.option_view})
    public void onClick(View view) {
        String url ;
        String title;

        // Read before branching so both validators and register see the current phone text rather
        // than the value from an earlier click.
        phoneNumber = mPhoneEt.getText().toString();

        // Only this branch and the option view branch fall through to open a browser page with the
        // chosen title and URL; every other branch returns early.
        if (view.getId() == R.id.submit_view) { // 用户协议
            url = H5Url.APP_PROTOCOL_URL;
            title = ResourceUtils.getString(StringIds.user_agreement);
        } else if (view.getId() == R.id.clause_tv) { //同意用户协议
            // The selected state acts as the agreement checkbox, and the button background is
            // recomputed because acceptance is one of its four conditions.
            mClauseTv.setSelected(!mClauseTv.isSelected());
            updateRegisterButtonState();
            return;
        } else if (view.getId() == R.id.get_code_bt) {  //点击获取验证码
            if (validatePhoneAndImageCode()) {
                // Type 2 asks for an SMS code, per requestAuthCode's contract.
                requestAuthCode(phoneNumber, mImageCodeEt.getText().toString().trim(), 2);
            }
            return;
        } else if (view.getId() == R.id.regist_login_tv) { //注册登录
            String passwordText = mPasswordEt.getText().toString();
            if (validateRegisterInput(passwordText)) {
                // Only the encrypted password is passed on; the plain text stays in the field.
                register(RSAUtil.encrypt(passwordText));
            }
            return;
        } else if (view.getId() == R.id.image_code_iv) { //点击图形验证码
            String phone = mPhoneEt.getText().toString();
            // The picture code is fetched for a phone number, so tapping the image does nothing
            // until a phone is entered.
            if (!TextUtils.isEmpty(phone)) {
                VerifyCodeHelper.getPictureVerifyCode(mContext, mImageCodeIv, phone, true);
            }
            return;
        } else if (view.getId() == R.id.voice_code_bt) { //语音验证码
            if (validatePhoneAndImageCode()) {
                // Type 1 asks for a voice call code.
                requestAuthCode(phoneNumber, this.mImageCodeEt.getText().toString().trim(), 1);
            }
            return;
        } else if (view.getId() == R.id.option_view) {
            title = ResourceUtils.getString(StringIds.privacy_policy);
            url = PrivacyUrls.privacyAgreementUrl;
        } else {
            return;
        }

        TransferComponet.transferBrowser(title, url);
    }

    /**
     * 点击注册登录后做本地校验
     *
     * @param passwordText 密码
     * @return true表示所有条目都合理
     */
    private boolean validateRegisterInput(String passwordText) {
        // Checks run in a fixed order and stop at the first failure with a single toast. Example:
        // a valid 11-digit phone with password "abc12" stops at the length check (5 < 6), so
        // PasswordValidator is never consulted.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils2.showShortRes(this, StringIds.phone_empty);
            return false;
        }
        if (!PhoneValidator.isPhoneNumber(phoneNumber)) {
            ToastUtils2.showShortRes(this, StringIds.phone_invalid);
            return false;
        }
        if (TextUtils.isEmpty(passwordText)) {
            ToastUtils2.showShortRes(this, StringIds.password_empty);
            return false;
        }
        if (passwordText.length() < 6) {
            ToastUtils2.showShortRes(this, StringIds.password_too_short);
            return false;
        }
        // This is the only check that writes the tip view; passing it hides any earlier tip,
        // including one left by a failed register call.
        if (!PasswordValidator.isValidPassword(passwordText)) {
            ToastUtils2.showShortRes(this, StringIds.password_invalid);
            mCodeTipTv.setText(getString(StringIds.password_invalid));
            mCodeTipTv.setVisibility(View.VISIBLE);
            return false;
        } else {
            mCodeTipTv.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(mImageCodeEt.getText())) {
            ToastUtils2.showShortRes(this, StringIds.image_code_empty);
            return false;
        }
        if (TextUtils.isEmpty(mCodeEt.getText())) {
            ToastUtils2.showShortRes(this, StringIds.code_empty);
            return false;
        }
        // Six characters is the same threshold the SMS-code watcher uses for the button color.
        if (mCodeEt.getText().toString().length() < 6) {
            ToastUtils2.showShortRes(this, StringIds.code_too_short);
            return false;
        }
        if (!mClauseTv.isSelected()) {
            ToastUtils2.showShortRes(this, StringIds.agreement_not_checked);
            return false;
        }
        return true;
    }

    /**
     * 点击获取验证码后做本地校验
     *
     * @return true表示通过检查
     */
    private boolean validatePhoneAndImageCode() {
        // A subset of the register checks: password, SMS code and agreement are not needed to
        // request a code.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils2.showShortRes(this, StringIds.phone_empty);
            return false;
        }
        if (!PhoneValidator.isPhoneNumber(phoneNumber)) {
            ToastUtils2.showShortRes(this, StringIds.phone_invalid);
            return false;
        }
        if (TextUtils.isEmpty(mImageCodeEt.getText())) {
            ToastUtils2.showShortRes(this, StringIds.image_code_empty);
            return false;
        }
        return true;
    }

    private void updateRegisterButtonState() {
        // The enabled background needs all three fields complete and the clause selected;
        // otherwise the disabled background is shown.
        if (!phoneInvalid && !passwordInvalid && !codeInvalid && mClauseTv.isSelected()) {
            mRegistLoginTv.setBackgroundResource(DrawableIds.bg_register_enabled);
        } else {
            mRegistLoginTv.setBackgroundResource(DrawableIds.bg_register_disabled);
        }
    }


    private void startCountDown() {
        // The button is made unclickable before the timer starts so repeated taps cannot request
        // another code during the countdown.
        mGetCodeBt.setClickable(false);
        mGetCodeBt.setBackgroundResource(DrawableIds.bg_get_code_disabled);
        mGetCodeBt.setTextColor(ContextCompat.getColor(this, ColorIds.get_code_disabled_text));
        // Runs 60 seconds, ticking every second. Example: a tick with 42,500 ms left shows "42"
        // followed by the suffix, because integer division drops the remainder.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                String text = millisUntilFinished / 1000
                        + ResourceUtils.getString(StringIds.countdown_suffix);

                // Guards against ticks arriving after the bound views are gone; each tick also
                // keeps the voice button hidden.
                if (mGetCodeBt != null && mVoiceCodeBt != null) {
                    mGetCodeBt.setText(text);
                    mVoiceCodeBt.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                resetGetCodeButton();
            }
        }.start();
    }

    private void resetGetCodeButton() {
        if (null != mGetCodeBt) {
            mGetCodeBt.setClickable(true);
            mGetCodeBt.setText(ResourceUtils.getString(StringIds.get_code));
            // Brings back the voice button that the countdown ticks hid.
            mVoiceCodeBt.setVisibility(View.VISIBLE);
            mGetCodeBt.setBackgroundResource(DrawableIds.bg_get_code_enabled);
            mGetCodeBt.setTextColor(ContextCompat.getColor(this, ColorIds.get_code_enabled_text));
        }
        // Cancelling and nulling the timer lets this method run repeatedly, as it does from the
        // register error path, register success and onDestroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void initView() {
        mPhoneEt.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                // Anything shorter than 11 characters counts as incomplete; the real format check
                // is PhoneValidator at click time.
                phoneInvalid = TextUtils.isEmpty(s) || s.length() < 11;
                updateRegisterButtonState();
                // Loads a picture code whenever the field holds exactly 11 characters, so typing
                // the eleventh digit fetches the image without a tap, and editing within an
                // 11-character number fetches it again.
                if (!TextUtils.isEmpty(s) && s.length() == 11) {
                    String phone = mPhoneEt.getText().toString();
                    VerifyCodeHelper.getPictureVerifyCode(mContext, mImageCodeIv, phone, true);
                }
            }
        });
        mPasswordEt.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                passwordInvalid = TextUtils.isEmpty(s) || (s.length() < 6);
                updateRegisterButtonState();
            }
        });
        mCodeEt.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                codeInvalid = TextUtils.isEmpty(s) || (s.length() < 6);
                updateRegisterButtonState();
            }
        });

        // Starting unselected means both the button color and validateRegisterInput require an
        // explicit tap on the clause.
        mClauseTv.setSelected(false);
    }

    /**
     * 请求获取短信或语音验证码
     *
     * @param phone     手机号
     * @param imageCode 图像验证码
     * @param type      请求类型，2表示短信，1表示电话语音验证码
     */
    private void requestAuthCode(String phone, String imageCode, final int type) {
        // An empty phone returns without calling the request manager or its callback.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        CodeRequestManager.getAuthCode(this, phone, imageCode, type, 2,
                new ResultCallback() {
                    @Override
                    public void onPreStart() {
                        showProgressDialog(true);
                    }

                    @Override
                    public boolean onError(int resultCode, String errorMsg) {
                        // Both this error path and the failure path load a new picture code for
                        // the same phone so the user can retry with a fresh one.
                        VerifyCodeHelper.getPictureVerifyCode(mContext, mImageCodeIv, phone, true);
                        // Returns false after showing this screen's offline toast and true
                        // otherwise; what the return value triggers is up to ResultCallback.
                        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                            ToastUtils2.showShortRes(RegisterActivity.this, StringIds.network_unavailable);
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public void onFailure(int resultCode, String errorMsg) {
                        switch (resultCode) {
                            // Result code 505 gets a fixed localized message; any other code shows
                            // the server's errorMsg as it is.
                            case 505:
                                ToastUtils2.showShortRes(RegisterActivity.this, StringIds.auth_code_error);
                                break;
                            default:
                                ToastUtils2.showText(RegisterActivity.this, errorMsg);

                        }
                        VerifyCodeHelper.getPictureVerifyCode(mContext, mImageCodeIv, phone, true);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleResult((ResultBean) result);
                    }

                    public void handleResult(ResultBean resultBean) {
                        // Only a voice request (type 1) starts the countdown; an SMS success just
                        // shows its toast.
                        if (type == 1) {
                            startCountDown();
                        }
                        ToastUtils2.showShortRes(RegisterActivity.this,
                                type == 1 ? StringIds.voice_code_sent : StringIds.sms_code_sent);
                    }
                });
    }


    /**
     * 发起注册请求
     *
     * @param encryptedPassword 加密后的密码
     */
    private void register(final String encryptedPassword) {
        // Both values come from the launching intent; the login type falls back to 0 when the
        // extra is absent.
        String clientId = getIntent().getStringExtra("client_id");
        int type = getIntent().getIntExtra("login_type", 0);
        AccountRepository.register(mContext, phoneNumber, encryptedPassword, mCodeEt.getText().toString(), clientId, type,
                new ResultCallback() {
                    @Override
                    public void onPreStart() {
                        showProgressDialog(true);
                    }

                    @Override
                    public boolean onError(int resultCode, String errorMsg) {
                        // Any running countdown is cancelled and the get-code button unlocked, so
                        // a new code can be requested after an error.
                        resetGetCodeButton();
                        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                            ToastUtils2.showShortRes(RegisterActivity.this, StringIds.network_unavailable);
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public void onFailure(int resultCode, String errorMsg) {
                        // The server message goes both to the tip view and a toast; the tip stays
                        // visible until the next password check hides it.
                        mCodeTipTv.setText(errorMsg);
                        mCodeTipTv.setVisibility(View.VISIBLE);
                        ToastUtils2.showText(RegisterActivity.this, errorMsg);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleResult((ResultBean) result);
                    }

                    public void handleResult(ResultBean<UserInfoBean> resultBean) {
                        // A success callback without data does nothing, leaving the screen open.
                        if (resultBean != null && resultBean.data != null) {
                            ToastUtils2.showShortRes(RegisterActivity.this, StringIds.register_success);
                            // Session and account are both saved with the returned token, user
                            // data, phone number and the encrypted password.
                            LoginHelper.saveSession(getApplicationContext(), resultBean.data.token, resultBean.data, phoneNumber, encryptedPassword);
                            LoginHelper.saveAccount(getApplicationContext(), phoneNumber, encryptedPassword, resultBean.data.token, resultBean.data);
                            //注册登录成功，清除虚拟手机号弹窗的提醒数据
                            resetGetCodeButton();
                            PreferenceStore preference = PreferenceStore.getInstance(getApplicationContext());
                            // Clears the stored virtual-phone dialog flag and phone number after a
                            // successful registration.
                            preference.putBoolean2("virtual_phone_bind_dialog", false);
                            preference.putString2("virtual_phone_bind_PHONE_NO", "");
                            // The app component is notified before the screen closes.
                            CcCall.callComponent("app", "app_regauth", "from_register", true);
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The flag is cleared and the timer cancelled before super.onDestroy, so no countdown tick
        // reaches this activity after it is destroyed.
        Constant.STAY_IN_THE_LOGIN_MODULE = false;
        resetGetCodeButton();
        super.onDestroy();
    }

}
