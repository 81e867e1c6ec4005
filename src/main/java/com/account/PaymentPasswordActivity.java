/*
 * Lets a user set a six-digit payment password after proving their identity with an SMS code. On
 * start it asks the server for the stored name, ID number and phone. If they arrive, the fields
 * show masked values and are locked; otherwise the fields stay editable for manual entry.
 * Requesting an SMS code needs a phone and an image code, and a successful send starts a 60-second
 * countdown on the get-code button. Confirm checks the form, verifies the SMS code on the server,
 * then opens two password dialogs in turn; when both entries match, the password is passed through
 * RSAUtil.encrypt and submitted, and the page closes on success.
 */
package com.account;

import android.app.Dialog;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.account.api.WalletRequests;
import com.account.data.bean.PaymentBean;
import com.account.wediget.PasswordInputView;
import com.evriza.base.helper.VerifyCodeHelper;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.base.util.RSAUtil;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.common.popup.CommonDialog;
import com.evriza.platform.util.NetworkUtils;
import com.evriza.platform.util.PhoneValidator;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.widget.TextWatcherImpl;
import app.net.callback.ResultCallback;

/**
 * 支付密码设置页面
 */
public class PaymentPasswordActivity extends AppThemeActivity {


    @BindView(2424)
    TextView mConfirmTt;
    @BindView(2184)
    EditText mNameEt;
    @BindView(2181)
    EditText mIdentityEt;
    @BindView(2185)
    EditText mPhoneEt;
    @BindView(2186)
    EditText mVerificationEt;
    @BindView(2182)
    EditText mImageCodeEt;
    @BindView(2225)
    ImageView mImageCodeIv;
    @BindView(2427)
    TextView mGetCodeTv;

    /**
     * Raw server values for name, ID and phone are kept unmasked here while the fields show masked
     * text; they stay null when loading fails, which switches validation and phone lookups to the
     * typed field contents. firstPassword and secondPassword hold the two dialog entries.
     */
    private String realName, idCard, phone, firstPassword, secondPassword;
    /**
     * The password dialog most recently created; each showPasswordDialog call replaces it, so
     * submitPaymentPassword can only dismiss the latest one.
     */
    private Dialog passwordDialog;
    /**
     * Non-null only while an SMS countdown runs; resetGetCodeButton and onDestroy cancel and clear
     * it.
     */
    private CountDownTimer countDownTimer;

    @Override
    public View getContentView() {
        return inflate(AccountLayouts.paymentPasswordLayout);
    }

    @Override
    public void onContentAdded() {
        // Watchers are attached before the server data loads, so the setText calls in fillUserInfo
        // also trigger updateConfirmState and the phone watcher.
        setTitle(AccountStrings.titleText);
        initView();
        loadUserInfo();
    }

    public void initView() {
        // One shared watcher re-evaluates the confirm state for the name, ID and code fields; the
        // phone field gets its own watcher because it also refreshes the image code.
        FormTextWatcher watcher = new FormTextWatcher();
        mNameEt.addTextChangedListener(watcher);
        mIdentityEt.addTextChangedListener(watcher);
        mVerificationEt.addTextChangedListener(watcher);
        mPhoneEt.addTextChangedListener(new PhoneTextWatcher());
    }

    @OnClick(value = {2225, 2427, 2424})
    public void onClick(View view) {
        int id = view.getId();
        if (id == AccountIds.confirmId) { // 提交按钮点击
            // The selected flag is otherwise refreshed only by text changes, so it is recomputed
            // here; an unselected button means the form is incomplete.
            updateConfirmState();
            if (!mConfirmTt.isSelected()) {
                ToastUtils2.showShortRes(this,AccountStrings.formIncomplete);
                return;
            }
            mGetCodeTv.setText(ResourceUtils.getString(AccountStrings.sendingCode));
            // Stops any running countdown and re-enables the get-code button before the SMS code
            // is checked on the server.
            resetGetCodeButton();
            checkVerifyCode();
        } else if (id == AccountIds.refreshImageCodeId) { // 刷新图片验证码
            // Prefers the raw server phone, because the field may only hold the masked version.
            String phoneNumber = phone;
            if (TextUtils.isEmpty(phoneNumber)) {
                phoneNumber = mPhoneEt.getText().toString().trim();
            }
            if (!TextUtils.isEmpty(phoneNumber)) {
                VerifyCodeHelper.getPictureVerifyCode(this, mImageCodeIv, phoneNumber);
            }
        } else if (id == AccountIds.nextId) {
            requestVerifyCode();
        }
    }

    /**
     * 校验短信验证码是否正确
     */
    private void checkVerifyCode() {
        String phoneNumber = phone;
        if (TextUtils.isEmpty(phone)) {
            phoneNumber = mPhoneEt.getText().toString();
        }
        // Only the typed SMS code is sent; on success the first password dialog opens with type
        // "0".
        WalletRequests.initUpdatePayPass(mContext, mVerificationEt.getText().toString(), new ResultCallback() {
            @Override
            public void onPreStart() {
                showProgressDialog(true);
            }

            public void handleSuccess(ResultBean result) {
                // 验证成功，弹出密码输入框
                showPasswordDialog("0");
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((ResultBean) o);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils2.showText(PaymentPasswordActivity.this, msg);
            }

            @Override
            public boolean onError(int code, String msg) {
                // Shows a generic error toast and returns false; ResultCallback decides what the
                // return value means.
                ToastUtils2.showShortRes(PaymentPasswordActivity.this,AccountStrings.errorToast);
                return false;
            }
        });
    }

    /**
     * Restores the get-code button to its clickable default look, then cancels and drops any
     * countdown; the null check guards calls made from the timer's onFinish.
     */
    private void resetGetCodeButton() {
        if (mGetCodeTv != null) {
            mGetCodeTv.setClickable(true);
            mGetCodeTv.setBackgroundResource(AccountResIdsC.getCodeBackground);
            mGetCodeTv.setTextColor(ContextCompat.getColor(this, ColorRes.colorGetCodeEnabled));
            mGetCodeTv.setText(ResourceUtils.getString(AccountStrings.getCodeText));
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 显示设置密码对话框
     * 0 表示第一次输入密码。1表示第二次输入密码。
     */
    private void showPasswordDialog(String type) {
        // 创建对话框，并指定使用自定义布局
        passwordDialog = new CommonDialog(this, inflate(AccountLayouts.passwordDialogLayout));
        PasswordInputView passwordInputView = passwordDialog.findViewById(AccountIds.passwordInputId);
        TextView confirmTv = passwordDialog.findViewById(AccountIds.dialogConfirmId);
        TextView errorTv = passwordDialog.findViewById(AccountIds.dialogErrorId);
        // Type "0" is the first entry and "1" the confirmation entry; the error line is visible
        // only in the confirmation dialog, where mismatches are reported.
        if (TextUtils.equals(type, "1")) {
            errorTv.setVisibility(View.VISIBLE);
        }
        // 监听密码输入
        passwordInputView.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The confirm background switches to the complete style only at exactly six
                // characters, matching the length checked on click.
                if (editable.length() == 6) {
                    confirmTv.setBackgroundResource(AccountResIdsC.inputCompleteBackground);
                } else {
                    confirmTv.setBackgroundResource(AccountResIdsC.inputIncompleteBackground);
                }
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(type, "0")) { // 输入第一次密码
                    if (passwordInputView.getText().toString().length() == 6) {
                        // The first dialog is dismissed and the confirmation dialog opened before
                        // the text is read, but passwordInputView still refers to the first
                        // dialog's view, so firstPassword gets the first entry.
                        passwordDialog.dismiss();
                        // 显示下一个输入框
                        showPasswordDialog("1");
                        firstPassword = passwordInputView.getText().toString();
                    } else {
                        ToastUtils2.showShortRes(PaymentPasswordActivity.this, AccountStrings.passwordLengthHint);
                    }
                } else if (TextUtils.equals(type, "1")) { // 输入第二次密码
                    if (passwordInputView.getText().toString().length() == 6) {
                        secondPassword = passwordInputView.getText().toString();
                        // On a match the dialog stays open until the server answers; on a mismatch
                        // the input is cleared and a red error is shown, so only the confirmation
                        // is retyped.
                        if (TextUtils.equals(firstPassword, secondPassword)) {
                            submitPaymentPassword();
                        } else {
                            passwordInputView.setText("");
                            errorTv.setText(ResourceUtils.getString(AccountStrings.passwordMismatch));
                            errorTv.setTextColor(Color.RED);
                        }
                    } else {
                        ToastUtils2.showShortRes(PaymentPasswordActivity.this, AccountStrings.passwordLengthHint);
                    }
                }
            }
        });
        passwordDialog.show();
    }

    /**
     * 发送短信验证码
     *
     * @param phone
     * @param imageCode
     */
    private void sendVerifyCode(final String phone, String imageCode) {
        // Returns silently on an empty phone; requestVerifyCode shows the toasts for missing
        // input.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        WalletRequests.sendVerifySmsCode(mContext, phone, imageCode, 1, 6, new ResultCallback() {
            public void handleSuccess(ResultBean result) {
                ToastUtils2.showShortRes(PaymentPasswordActivity.this, AccountStrings.codeSentHint);
                // 开始倒计时
                startCountDown();
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((ResultBean) o);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Both branches refresh the image code; code 505 shows a fixed message, any other
                // code shows the server's message.
                if (code == 505) { // 图片验证码错误
                    ToastUtils2.showShortRes(mContext, AccountStrings.pictureCodeWrong);
                    // 刷新图片验证码
                    VerifyCodeHelper.getPictureVerifyCode(mContext, mImageCodeIv, phone);
                } else {
                    ToastUtils2.showText(PaymentPasswordActivity.this, msg);
                    // 刷新图片验证码
                    VerifyCodeHelper.getPictureVerifyCode(mContext, mImageCodeIv, phone);
                }
            }

            @Override
            public boolean onError(int code, String msg) {
                // 刷新图片验证码
                VerifyCodeHelper.getPictureVerifyCode(mContext, mImageCodeIv, phone);
                // Offline, a network toast is shown and false is returned; online, true is
                // returned with no toast, leaving the rest to ResultCallback.
                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    ToastUtils2.showShortRes(PaymentPasswordActivity.this, AccountStrings.networkUnavailable);
                } else {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 检查到点击下一步
     */
    private void requestVerifyCode() {
        // With no server phone, the typed number must be non-empty and pass PhoneValidator; with a
        // server phone, only the image code is checked, because the field then holds the masked
        // number.
        String phoneNumber = null;
        if (TextUtils.isEmpty(phone)) {
            if (TextUtils.isEmpty(mPhoneEt.getText().toString())) {
                ToastUtils2.showShortRes(this, AccountStrings.phoneEmpty);
                return;
            }
            if (!PhoneValidator.isPhoneNumber(mPhoneEt.getText().toString())) {
                ToastUtils2.showShortRes(this, AccountStrings.phoneInvalid);
                return;
            }
            if (TextUtils.isEmpty(mImageCodeEt.getText())) {
                ToastUtils2.showShortRes(this, AccountStrings.imageCodeEmpty);
                return;
            }
            phoneNumber = mPhoneEt.getText().toString().trim();
        } else {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils2.showShortRes(this, AccountStrings.phoneEmpty);
                return;
            }
            if (TextUtils.isEmpty(mImageCodeEt.getText())) {
                ToastUtils2.showShortRes(this, AccountStrings.imageCodeEmpty);
                return;
            }
            phoneNumber = phone;
        }
        sendVerifyCode(phoneNumber, mImageCodeEt.getText().toString().trim());
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Success fills and locks the fields; failure or error unlocks them for manual entry.
        WalletRequests.getPaymentInfo(mContext, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                fillUserInfo((ResultBean) o);
            }

            @Override
            public void onFailure(int code, String msg) {
                allowManualInput();
            }

            @Override
            public boolean onError(int code, String msg) {
                allowManualInput();
                return false;
            }
        });
    }

    /**
     * Makes the three identity fields focusable again so the user can type them, then shows the
     * generic error toast.
     */
    private void allowManualInput() {
        mNameEt.setFocusable(true);
        mIdentityEt.setFocusable(true);
        mPhoneEt.setFocusable(true);
        ToastUtils2.showShortRes(PaymentPasswordActivity.this, AccountStrings.errorToast);
    }

    private void fillUserInfo(ResultBean<PaymentBean> result) {
        final PaymentBean paymentBean = result.data;
        realName = paymentBean.realName;
        idCard = paymentBean.idCard;
        phone = paymentBean.phone;
        // 设置姓名
        if (realName.length() == 2) {
            // A two-character name keeps only its last character, e.g. "AB" shows as "*B"; longer
            // names keep the middle, e.g. "ABCD" shows as "*BC*"; a one-character name leaves the
            // field unchanged.
            mNameEt.setText("*" + realName.substring(1, 2));
        } else if (realName.length() > 2) {
            mNameEt.setText("*" + realName.substring(1, realName.length() - 1) + "*");
        }

        // 设置身份证号
        if (!TextUtils.isEmpty(idCard) && idCard.length() > 11) {
            StringBuilder cardBuilder = new StringBuilder(idCard);
            // Indexes 7 to 10 are replaced by three stars, so an 18-character ID shows as 17
            // characters; IDs of 11 or fewer characters are not shown.
            cardBuilder.replace(7, 11, "***");
            mIdentityEt.setText(cardBuilder.toString());
        }

        // 设置手机号
        if (!TextUtils.isEmpty(phone) && phone.length() > 9) {
            StringBuilder phoneBuilder = new StringBuilder(phone);
            // Indexes 3 to 8 (six digits) become five stars, e.g. 12345678901 shows as 123*****01.
            phoneBuilder.replace(3, 9, "*****");
            mPhoneEt.setText(phoneBuilder.toString());
        }
        // Locking focus keeps the masked text from being edited; validation uses the raw fields in
        // this case.
        mNameEt.setFocusable(false);
        mIdentityEt.setFocusable(false);
        mPhoneEt.setFocusable(false);
    }

    /**
     * 启动倒计时
     */
    private void startCountDown() {
        mGetCodeTv.setClickable(false);
        mGetCodeTv.setBackgroundResource(AccountResIdsC.getCodeDisabledBackground);
        mGetCodeTv.setTextColor(ContextCompat.getColor(this, ColorRes.colorGetCodeDisabled));
        // 创建倒计时
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long time) {
                String countTime = (time / 1000) + ResourceUtils.getString(AccountStrings.secondsSuffix);
                if (mGetCodeTv != null) {
                    mGetCodeTv.setText(countTime);
                }
            }

            @Override
            public void onFinish() {
                // When the minute ends, the button becomes clickable again and the timer reference
                // is cleared.
                resetGetCodeButton();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops later ticks from touching views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * 提交支付密码到服务器
     */
    private void submitPaymentPassword() {
        // An empty first password is sent as an empty string instead of being passed to
        // RSAUtil.encrypt.
        String strPsw = TextUtils.isEmpty(firstPassword) ? "" : RSAUtil.encrypt(firstPassword);
        WalletRequests.updatePayPassword(mContext, strPsw, new ResultCallback() {
            public void handleSuccess(ResultBean result) {
                // 密码设置成功处理
                if (passwordDialog != null && passwordDialog.isShowing()) {
                    passwordDialog.dismiss();
                }
                finish();
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((ResultBean) o);
            }

            // The server message is shown and the dialog stays open, so tapping confirm again
            // retries the same matching pair.
            @Override
            public void onFailure(int code, String msg) {
                // 密码设置失败处理
                ToastUtils2.showText(PaymentPasswordActivity.this, msg);
            }
        });
    }

    /**
     * 更新确认按钮状态
     */
    private void updateConfirmState() {
        boolean complete;
        // When all three server values exist, they are used (ID at least 16 characters, phone at
        // least 11) together with a code of at least 6; otherwise every typed field must meet the
        // same lengths.
        if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(idCard)) {
            // 使用服务器返回的信息
            complete = idCard.length() >= 16 && phone.length() >= 11 && mVerificationEt.getText().length() >= 6;
        } else {
            // 使用用户输入的信息
            complete = !TextUtils.isEmpty(mNameEt.getText()) && !TextUtils.isEmpty(mIdentityEt.getText())
                    && mIdentityEt.getText().toString().length() >= 16 && !TextUtils.isEmpty(mPhoneEt.getText())
                    && mPhoneEt.getText().toString().length() >= 11 && !TextUtils.isEmpty(mVerificationEt.getText())
                    && mVerificationEt.getText().length() >= 6;
        }
        // onClick reads the selected flag as the form-complete signal.
        mConfirmTt.setSelected(complete);
    }

    /**
     * 表单文本变化监听器
     */
    private class FormTextWatcher extends TextWatcherImpl {
        @Override
        public void afterTextChanged(Editable editable) {
            updateConfirmState();
        }
    }

    private class PhoneTextWatcher extends TextWatcherImpl {
        @Override
        public void afterTextChanged(Editable editable) {
            updateConfirmState();
            // Uses the server phone when it is known; the image code is refreshed whenever the
            // number is exactly 11 characters. That includes the setText call in fillUserInfo,
            // because by then the raw phone has been stored.
            String phoneNumber = phone;
            if (TextUtils.isEmpty(phone)) {
                phoneNumber = mPhoneEt.getText().toString().trim();
            }
            if (!TextUtils.isEmpty(phoneNumber)) {
                if (phoneNumber.length() == 11) {
                    // 刷新图片验证码
                    VerifyCodeHelper.getPictureVerifyCode(PaymentPasswordActivity.this, mImageCodeIv, phoneNumber);
                }
            }
        }
    }
}
