/*
 * Runs a two-step phone change flow, with the step chosen by the "entry" extra. With entry 1, the
 * current number is fixed in a disabled field. An image captcha is loaded for it and an SMS code
 * is requested. AccountService.verifyPhone then checks that code, and on success the activity
 * relaunches itself with entry 2 and finishes. With entry 2, the user types a new number and gets
 * a captcha and SMS code for it. AccountService.updatePhone then binds it, and on success the app
 * always ends in a logout. A single CountDownTimer gates the get-code button between sends.
 */
package com.selvevia.android.callmed.ui.mine.account;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.base.helper.VerifyCodeHelper;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.NetworkUtils;
import com.evriza.platform.util.PhoneValidator;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.widget.TextWatcherImpl;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.repository.AccountService;
import com.selvevia.android.callmed.data.repository.CallmeRequests;
import com.selvevia.android.callmed.util.CallmeUtils;
import app.net.callback.ResultCallback;

public class PhoneVerifyActivity extends AppThemeActivity {
    @BindView(R.id.tv_get_verify_code)
    TextView mGetVerifyCodeTv;
    @BindView(R.id.tv_verify_now)
    TextView mVerifyNowTv;
    @BindView(R.id.et_phone)
    EditText mPhoneEt;
    @BindView(R.id.et_verify_code)
    EditText mVerifyCodeEt;
    @BindView(R.id.et_image_code)
    EditText mImageCodeEt;
    @BindView(R.id.iv_image_code)
    ImageView mImageCodeIv;
    /**
     * At most one timer is live: startCountDown replaces it, and cancelCountDown and onDestroy
     * stop and clear it.
     */
    private CountDownTimer countDownTimer;
    /**
     * User and token are read once in onContentAdded; submitNewPhone and changePhone silently
     * return if either is missing.
     */
    private UserInfoBean user;
    private String token;

    /**
     * Shown in the phone field for entry 1, while oldFormatPhone is the number actually sent for
     * captcha, SMS code and verification.
     */
    private String oldPhone;
    private String oldFormatPhone;
    /**
     * Values other than 1 and 2 set no title, and the verify button then calls neither submit
     * method.
     */
    private int entry = 1;


    @Override
    public View getContentView() {
        return inflate(R.layout.mine_activity_safe_verify);
    }

    @Override
    public void onContentAdded() {
        user = GlobalData.getUser();
        token = GlobalData.getToken();
        oldPhone = getIntent().getStringExtra("oldPhone");
        // Read under the exact key "oldFomatPhone", so the launching screen must put the extra
        // under that same key.
        oldFormatPhone = getIntent().getStringExtra("oldFomatPhone");
        entry = getIntent().getIntExtra("entry", 1);
        if (entry == 1) {
            setTitle(R.string.change_phone);
            mPhoneEt.setText(oldPhone);
            mPhoneEt.setEnabled(false);
        } else if (entry == 2) {
            setTitle(R.string.security_check);
        }
        // Starts disabled; only the verification-code watcher toggles it back on.
        mVerifyNowTv.setClickable(false);
        // In entry 1 this loads the captcha for oldFormatPhone at once; in entry 2 the field is
        // empty, so nothing loads until 11 characters are typed.
        refreshImageCode();
        bindTextWatchers();
    }

    public void bindTextWatchers() {
        mPhoneEt.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Fires on every edit, but refreshImageCode fetches only when the text is exactly
                // 11 characters long, so typing a number digit by digit loads one captcha, at the
                // eleventh.
                refreshImageCode();
            }
        });
        mVerifyCodeEt.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Needs both fields: 11 trimmed phone characters plus a code of "123" stays grey,
                // and adding a fourth digit turns the button blue and clickable.
                if (mPhoneEt.getText().toString().trim().length() == 11 && editable.length() >= 4) {
                    mVerifyNowTv.setClickable(true);
                    mVerifyNowTv.setBackgroundResource(com.evriza.base.R.drawable.bg_rect_corner_blue_4e92f7_4dp);
                } else {
                    mVerifyNowTv.setClickable(false);
                    mVerifyNowTv.setBackgroundResource(R.drawable.bg_rect_corner_grey_dadfe3_4dp);
                }
            }
        });

    }

    private void refreshImageCode() {
        String phoneNumber = mPhoneEt.getText().toString();
        if (entry == 1) {
            // Entry 1 ignores the field text and uses the extra passed in by the previous screen.
            phoneNumber = oldFormatPhone;
        }
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
            VerifyCodeHelper.getPictureVerifyCode(mContext, mImageCodeIv, phoneNumber, entry == 2);
        }
    }

    @OnClick({R.id.tv_get_verify_code, R.id.tv_verify_now, R.id.iv_image_code})
    public void onClick(View v) {
        switch (v.getId()) {
            // Order matters: the phone number is validated before the image code is checked, and
            // only then is an SMS requested.
            case R.id.tv_get_verify_code:
                String phoneNumber = mPhoneEt.getText().toString();
                if (entry == 1) {
                    phoneNumber = oldFormatPhone;
                }
                if (!PhoneValidator.isPhoneNumber(phoneNumber)) {
                    ToastUtils2.showShortRes(this, R.string.mismatched_number);
                    return;
                }
                if (TextUtils.isEmpty(mImageCodeEt.getText())) {
                    ToastUtils2.showShortRes(this, com.evriza.base.R.string.please_enter_image_code);
                    return;
                }
                sendPhoneCode(phoneNumber, mImageCodeEt.getText().toString().trim());
                break;
            case R.id.tv_verify_now:
                // Only entry 2 checks the typed number here; entry 1 uses the fixed number, which
                // submitNewPhone checks itself.
                if (entry == 2 && !PhoneValidator.isPhoneNumber(mPhoneEt.getText().toString())) {
                    ToastUtils2.showShortRes(this, R.string.mismatched_number);
                    return;
                }
                if (TextUtils.isEmpty(mVerifyCodeEt.getText())) {
                    ToastUtils2.showShortRes(this, com.evriza.base.R.string.please_enter_verification_code);
                    return;
                }
                if (entry == 2) {
                    changePhone();
                } else if (entry == 1) {
                    submitNewPhone(oldFormatPhone, mVerifyCodeEt.getText().toString());
                }

                break;
            case R.id.iv_image_code:
                String number = mPhoneEt.getText().toString();
                if (entry == 1) {
                    number = oldFormatPhone;
                }
                // Unlike refreshImageCode, a tap on the image needs only a non-empty number, not
                // exactly 11 characters.
                if (!TextUtils.isEmpty(number)) {
                    VerifyCodeHelper.getPictureVerifyCode(mContext, mImageCodeIv, number, entry == 2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Request flow: onPreStart locks the button, then onError/onFailure unlock it, while onSuccess
     * leaves it locked and starts the countdown, whose onFinish unlocks it.
     */
    private void sendPhoneCode(final String phone, String imgeCod) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // The last argument is 4 in entry 1 and 5 in every other case.
        CallmeRequests.verifyAuthCode(this,
                phone,
                imgeCod,
                1, entry == 1 ? 4 : 5
                , new ResultCallback<ResultBean>() {
                    @Override
                    public void onPreStart() {
                        // Locked before the request starts so repeated taps cannot send several
                        // codes while one is pending.
                        mGetVerifyCodeTv.setClickable(false);
                        showProgressDialog(true);
                    }

                    @Override
                    public boolean onError(int code, String message) {
                        // When offline it shows the network toast and returns false without
                        // unlocking the button; otherwise it unlocks it and returns true.
                        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                            ToastUtils2.showShortRes(PhoneVerifyActivity.this, com.evriza.base.R.string.please_check_the_network);
                            return false;
                        }
                        mGetVerifyCodeTv.setClickable(true);
                        return true;
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // 图形验证码错误 status=505
                        if (code == 505) {
                            ToastUtils2.showShortRes(PhoneVerifyActivity.this, com.evriza.base.R.string.code_input_error);
                            // Loads a fresh captcha for the same number so the next attempt uses a
                            // new image.
                            VerifyCodeHelper.getPictureVerifyCode(mContext, mImageCodeIv, phone, entry == 2);
                        } else {
                            ToastUtils2.showText(PhoneVerifyActivity.this, message);
                        }
                        mGetVerifyCodeTv.setClickable(true);
                    }

                    @Override
                    public void onSuccess(ResultBean bean) {
                        ToastUtils2.showShortRes(PhoneVerifyActivity.this, R.string.send_the_verification_code_on_several_times);
                        // The button stays unclickable here; the countdown restores it after 60
                        // seconds.
                        startCountDown();
                    }
                });
    }

    private void startCountDown() {
        // Cancelling first keeps two timers from writing the same label.
        cancelCountDown();
        //总时间为60秒，间隔为1秒
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59999 ms left shows as 59 followed by the
                // "second" string.
                String resendVerifyString = (millisUntilFinished / 1000) + ResourceUtils.getString(com.evriza.base.R.string.second);
                mGetVerifyCodeTv.setText(resendVerifyString);
            }

            @Override
            public void onFinish() {
                mGetVerifyCodeTv.setText(ResourceUtils.getString(R.string.get_code));
                mGetVerifyCodeTv.setClickable(true);
            }
        }.start();
    }

    /**
     * 清除倒计时
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void submitNewPhone(String phone, String code) {
        if (user == null || TextUtils.isEmpty(token)) {
            return;
        }
        // verifyPhone sends only the code, so the number serves only for this check.
        if (!PhoneValidator.isPhoneNumber(phone)) {
            ToastUtils2.showShortRes(getApplication(), R.string.mismatched_number);
        }
        /**
         * 电话号码直接继承上一页面（不可修改），验证下
         * 如果验证成功，以 entry=2 重新打开本页面绑定新手机号
         */
        AccountService.verifyPhone(this, code, new ResultCallback<ResultBean>() {
            @Override
            public boolean onError(int code, String message) {
                ToastUtils2.showShortRes(PhoneVerifyActivity.this, R.string.verify_code_error);
                return false;
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils2.showText(PhoneVerifyActivity.this, message);
            }

            @Override
            public void onSuccess(ResultBean bean) {
                // The new instance gets no oldPhone extras, so its phone field stays editable for
                // the new number. finish() drops this screen from the back stack.
                Intent intent = new Intent(PhoneVerifyActivity.this, PhoneVerifyActivity.class);
                intent.putExtra("entry", 2);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the timer keeps onTick and onFinish from touching views of a destroyed
        // activity.
        cancelCountDown();
    }

    private void changePhone() {
        if (user == null || TextUtils.isEmpty(token)) {
            return;
        }

        // Sends the typed new number and code as they stand, without trimming.
        AccountService.updatePhone(this, mPhoneEt.getText().toString(), mVerifyCodeEt.getText().toString(), new ResultCallback<ResultBean>() {
            @Override
            public void onPreStart() {
                showProgressDialog(false);
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils2.showText(PhoneVerifyActivity.this, TextUtils.isEmpty(message) ? ResourceUtils.getString(R.string.set_password_failed)
                        : message);
            }

            @Override
            public void onSuccess(ResultBean bean) {
                // Uses a fresh GlobalData token rather than the cached field, and every branch of
                // verifyOldPhone ends in logout.
                verifyOldPhone(GlobalData.getToken());
                String msg = TextUtils.isEmpty(bean.message) ? getString(R.string.modify_phone_success) : bean.message;
                ToastUtils2.showText(PhoneVerifyActivity.this, msg);
            }
        });
    }

    /**
     * 获取账户信息后退出登录，需重新登录
     *
     * @param token 当前登录 token
     */

    private void verifyOldPhone(String token) {
        // With no token or user it logs out at once with no request; otherwise the fetch only
        // decides whether the re-login toast shows before the logout.
        if (TextUtils.isEmpty(token) || user == null) {
            CallmeUtils.logout(this, PhoneVerifyActivity.class);
            return;
        }
        AccountService.fetchAccountInfo(this, new ResultCallback<ResultBean>() {
            @Override
            public void onPreStart() {
                showProgressDialog(false);
            }

            @Override
            public boolean onError(int code, String message) {
                CallmeUtils.logout(PhoneVerifyActivity.this, PhoneVerifyActivity.class);
                return true;
            }

            @Override
            public void onFailure(int code, String message) {
                CallmeUtils.logout(PhoneVerifyActivity.this, PhoneVerifyActivity.class);
            }

            @Override
            public void onSuccess(ResultBean bean) {
                ToastUtils2.showShortRes(PhoneVerifyActivity.this, R.string.Please_login_again);
                CallmeUtils.logout(PhoneVerifyActivity.this, PhoneVerifyActivity.class);
            }
        });
    }
}
