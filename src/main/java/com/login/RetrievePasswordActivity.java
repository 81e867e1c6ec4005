/*
 * Runs the password-recovery screen: the user enters a phone number, a picture verification code,
 * a received code and a new password twice, and the activity resets the password through
 * AccountRepository. Butter Knife fills the annotated fields and routes clicks from three views to
 * onClick, which validates input in a fixed order and then either requests a code or sends the
 * reset. Text watchers restyle the complete button as fields change, and the phone watcher reloads
 * the picture code. Requesting a code starts a sixty-second countdown on the get-code button;
 * resetGetCodeButton, called on timer end, reset success and reset error, clears it.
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

import app.net.callback.ResultCallback;
import com.evriza.base.constants.Constant;
import com.evriza.base.data.api.service.CodeRequestManager;
import com.evriza.base.helper.SharedPreferenceHelper;
import com.evriza.base.helper.VerifyCodeHelper;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.base.util.RSAUtil;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.StatusBarUtils;
import com.evriza.platform.util.NetworkUtils;
import com.evriza.platform.util.PasswordValidator;
import com.evriza.platform.util.PhoneValidator;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.widget.TextWatcherImpl;
import com.login.repository.AccountRepository;
import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 忘记密码
 */

public class RetrievePasswordActivity extends AppThemeActivity {
  /**
   * Static hook passed to PatchProxy.proxy by every method and callback here. Each one returns
   * early, with the proxy's result where it has one, when that result is marked as supported.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  // 倒计时器
  private CountDownTimer countDownTimer;

  @BindView(R.id.phone_number_et)
  EditText mPhoneNumberEt; // 输入手机号

  @BindView(R.id.image_code_et)
  EditText mImageCodeEt;  // 输入图片验证码

  @BindView(R.id.code_et)
  EditText mCodeEt;       // 输入验证码

  @BindView(R.id.new_password_et)
  EditText mNewPasswordEt;   // 新密码

  @BindView(R.id.new_password_repeat_et)
  EditText mNewPasswordRepeatEt;  // 重复输入新密码

  /**
   * Switched between a locked countdown look by startCountDown and an idle look by
   * resetGetCodeButton: clickability, text, background and text colour all change.
   */
  @BindView(R.id.get_code_bt)
  Button mGetCodeBt;  // 验证码发送按钮

  @BindView(R.id.image_code_iv)
  ImageView mImageCodeIv;  // 图形验证码

  /**
   * updateCompleteButton only swaps this view's background; onClick runs its own full validation
   * whichever background is shown.
   */
  @BindView(R.id.complete_tv)
  TextView mCompleteTv;    // 完成按钮

  /**
   * Read from the phone field on each onClick and reused later by resetPassword, so the reset
   * sends the number as it stood when the complete button was pressed.
   */
  private String phoneNumber;

  @Override
  public View getContentView() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8562, new Class[0], View.class);
    if (proxyResult.isSupported) return (android.view.View) proxyResult.result;

    return inflate(LayoutIds.activity_retrieve_password);
  }

  @Override
  public int getStatusBarColor() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8564, new Class[0], Integer.TYPE);
    if (proxyResult.isSupported) return (Integer) proxyResult.result;

    return ContextCompat.getColor(this, ColorIds.status_bar);
  }

  @Override
  public void onContentAdded() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8563, new Class[0], Void.TYPE).isSupported) return;

    // 标记当前处于登录模块
    Constant.STAY_IN_THE_LOGIN_MODULE = true;
    // The login-module flag set just above is static, global state; it stays true until onDestroy
    // clears it.
    StatusBarUtils.init(this);
    setTitle(StringIds.retrieve_password_title);
    mHeadLayout.setBackgroundColor(ContextCompat.getColor(this, ColorIds.head_background));
    mLeftIv.setImageResource(DrawableIds.back_icon);
    mTvTitle.setTextColor(ContextCompat.getColor(this, ColorIds.title_text));
    setStatusBarBlackFont();
    // Runs last, after the header is styled, and attaches the text watchers to the bound input
    // fields.
    initView();
  }

  @Override
  public void onDestroy() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8567, new Class[0], Void.TYPE).isSupported) return;

    // Clears the global flag set in onContentAdded and cancels any running countdown, so its ticks
    // stop updating the button once the screen is gone.
    Constant.STAY_IN_THE_LOGIN_MODULE = false;
    if (countDownTimer != null) countDownTimer.cancel();
    super.onDestroy();
  }

  public void initView() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8565, new Class[0], Void.TYPE).isSupported) return;

    // Every watcher re-evaluates the complete button. Only the phone watcher also fetches a
    // picture code; the image-code field has no watcher.
    mPhoneNumberEt.addTextChangedListener(new TextWatcherImpl() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8568, new Class[]{Editable.class}, Void.TYPE).isSupported)
          return;

        updateCompleteButton();
        // Fires only at exactly 11 characters. For example, typing the eleventh digit loads the
        // picture once, while a twelfth character or deleting back to ten does not.
        if (!TextUtils.isEmpty(s) && s.length() == 11) {
          String phone = mPhoneNumberEt.getText().toString();
          VerifyCodeHelper.getPictureVerifyCode(mContext, mImageCodeIv, phone, true);
        }
      }
    });
    mCodeEt.addTextChangedListener(new TextWatcherImpl() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8569, new Class[]{Editable.class}, Void.TYPE).isSupported)
          return;

        updateCompleteButton();
      }
    });

    mNewPasswordEt.addTextChangedListener(new TextWatcherImpl() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8570, new Class[]{Editable.class}, Void.TYPE).isSupported)
          return;

        updateCompleteButton();
      }
    });

    mNewPasswordRepeatEt.addTextChangedListener(new TextWatcherImpl() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8571, new Class[]{Editable.class}, Void.TYPE).isSupported)
          return;

        updateCompleteButton();
      }
    });
  }

  @OnClick({R.id.complete_tv, R.id.get_code_bt, R.id.image_code_iv})
  public void onClick(View view) {
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8566, new Class[]{View.class}, Void.TYPE).isSupported)
      return;

    // The phone number is read and stored for every clicked view, including the picture refresh,
    // before the method branches on the view id.
    phoneNumber = mPhoneNumberEt.getText().toString();
    int id = view.getId();

    // Get-code checks run in this order: phone present, phone valid, picture code present. Each
    // failure shows one toast and stops, and the picture code is trimmed before it is sent.
    if (id == IdRes.get_code_bt) {
      if (!TextUtils.isEmpty(phoneNumber)) {
        if (!PhoneValidator.isPhoneNumber(phoneNumber)) {
          ToastUtils2.showShortRes(this, StringIds.phone_invalid);
          return;
        }
        // 图形验证码不为空时请求验证码
        if (!TextUtils.isEmpty(mImageCodeEt.getText())) {

          String phoneCode = mImageCodeEt.getText().toString().trim();

          requestAuthCode(phoneNumber, phoneCode);
        } else {
          ToastUtils2.showShortRes(this, StringIds.image_code_empty);
          return;
        }
      } else {
        ToastUtils2.showShortRes(this, StringIds.phone_empty);
        return;
      }
    } else if (id == IdRes.complete_tv) {
      // 重置登录密码
      if (!TextUtils.isEmpty(phoneNumber)) {
        // Reset checks run in this order: valid phone, picture code, received code, new password,
        // repeat, equality, length of at least 6, then PasswordValidator. The first failing check
        // shows its toast and returns. For example, "abc12" typed twice passes the equality check
        // but stops at the length check.
        if (!PhoneValidator.isPhoneNumber(phoneNumber)) {
          ToastUtils2.showShortRes(this, StringIds.phone_invalid);
          return;
        }

        // Unlike the get-code path, this value is not trimmed, so a picture code made only of
        // spaces passes this check.
        String securityCode = mImageCodeEt.getText().toString();
        if (TextUtils.isEmpty(securityCode)) {
          // 请输入图形验证码
          ToastUtils2.showShortRes(this, StringIds.image_code_empty);
          return;
        }

        // 验证码
        String verifyCode = mCodeEt.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
          ToastUtils2.showShortRes(this, StringIds.code_empty);
          return;
        }

        String newPassword = mNewPasswordEt.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
          ToastUtils2.showShortRes(this, StringIds.new_password_empty);
          return;
        }

        String repeatNewPassword = mNewPasswordRepeatEt.getText().toString();
        if (TextUtils.isEmpty(repeatNewPassword)) {
          ToastUtils2.showShortRes(this, StringIds.repeat_password_empty);
          return;
        }

        if (!TextUtils.equals(newPassword, repeatNewPassword)) {
          ToastUtils2.showShortRes(this, StringIds.password_not_match);
          return;
        }

        if (newPassword.length() < 6) {

          ToastUtils2.showShortRes(this, StringIds.password_too_short);
          return;
        }
        if (!PasswordValidator.isValidPassword(newPassword)) {

          ToastUtils2.showShortRes(this, StringIds.password_format_invalid);
          return;
        }

        // Only the RSA-encrypted form of the password is passed on to resetPassword and the
        // repository.
        newPassword = RSAUtil.encrypt(newPassword);
        resetPassword(newPassword);

      } else {
        ToastUtils2.showShortRes(this, StringIds.phone_empty);
        return;
      }
    } else if (id == IdRes.image_code_iv) {
      // 刷新图形验证码
      String phone = mPhoneNumberEt.getText().toString();
      // With an empty phone field the refresh does nothing. Otherwise the picture for that number
      // is reloaded into mImageCodeIv.
      if (!TextUtils.isEmpty(phone)) {
        VerifyCodeHelper.getPictureVerifyCode(mContext, mImageCodeIv, phone, true);
      }
    }
  }

  /**
   * 重置密码
   */
  private void resetPassword(final String password) {
    if (PatchProxy.proxy(new Object[]{password}, this, changeQuickRedirect, false, 8558, new Class[]{String.class}, Void.TYPE).isSupported)
      return;

    // Sends the stored phoneNumber, the already encrypted password and the code field's current
    // text, which is read at the moment of the call.
    AccountRepository.forgetPassword(mContext,
            phoneNumber, password, mCodeEt.getText().toString(), new ResultCallback() {
              public static ChangeQuickRedirect changeQuickRedirect;

              @Override
              public void onPreStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8579, new Class[0], Void.TYPE).isSupported)
                  return;

                showProgressDialog(true);
              }

              // Reached from onSuccess with the cast result. Only when result.success is true is
              // the saved account's password cleared and stored again; the countdown is then
              // stopped and the screen closes.
              public void handleSuccess(ResultBean result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8580, new Class[]{ResultBean.class}, Void.TYPE)
                        .isSupported)
                  return;

                if (result.success) {
                  SharedPreferenceHelper.Account account = SharedPreferenceHelper.getAccountInfo(RetrievePasswordActivity.this);
                  account.userPwd = null;
                  SharedPreferenceHelper.saveAccountInfo(RetrievePasswordActivity.this, account);
                  // 重置按钮状态
                  resetGetCodeButton();
                  ToastUtils2.showShortRes(RetrievePasswordActivity.this, StringIds.reset_password_success);
                  finish();
                }
              }

              @Override
              public void onFailure(int code, String message) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 8581, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported)
                  return;

                // Falls back to the generic failure text when the server message is null or empty.
                if (TextUtils.isEmpty(message))
                  ToastUtils2.showShortRes(RetrievePasswordActivity.this, StringIds.reset_password_failed);
                else
                  ToastUtils2.showText(RetrievePasswordActivity.this, message);
              }

              @Override
              public boolean onError(int code, String message) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 8582, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
                if (proxyResult.isSupported) return (Boolean) proxyResult.result;

                // Stops the countdown on any error. It returns false only after showing its own
                // no-network toast, and true otherwise.
                resetGetCodeButton();
                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                  ToastUtils2.showShortRes(RetrievePasswordActivity.this, StringIds.network_unavailable);
                  return false;
                }
                return true;
              }

              @Override
              public void onSuccess(Object t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 8583, new Class[]{Object.class}, Void.TYPE).isSupported)
                  return;

                // The cast is unchecked, so a result of another type would throw
                // ClassCastException here.
                handleSuccess((ResultBean) t);
              }
            });
  }

  private void updateCompleteButton() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8554, new Class[0], Void.TYPE).isSupported) return;

    // The enabled background needs a phone of at least 11 characters, a code of at least 6, both
    // passwords non-empty, and a new password of at least 6 characters with the same length as the
    // repeat. For example, with an 11-digit phone, the code "12345" keeps the disabled background
    // until a sixth character is typed.
    if (!TextUtils.isEmpty(mPhoneNumberEt.getText().toString())
            && (mPhoneNumberEt.getText().toString().length() >= 11) &&
            !TextUtils.isEmpty(mCodeEt.getText().toString())
            && (mCodeEt.getText().toString().length() >= 6) &&
            !TextUtils.isEmpty(mNewPasswordEt.getText()) &&
            !TextUtils.isEmpty(mNewPasswordRepeatEt.getText()) &&
            mNewPasswordEt.getText().toString().length() >= 6 &&
            mNewPasswordEt.getText().toString().length() == mNewPasswordRepeatEt.getText().toString().length())
      // 完成按钮可用
      mCompleteTv.setBackgroundResource(DrawableIds.complete_enabled_bg);
    else
      // 完成按钮不可用
      mCompleteTv.setBackgroundResource(DrawableIds.complete_disabled_bg);
  }

  /**
   * 开始计时
   */
  private void startCountDown() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8556, new Class[0], Void.TYPE).isSupported)
      return;

    // 验证码按钮不可点击
    mGetCodeBt.setClickable(false);
    // 设置不可点击状态的背景
    mGetCodeBt.setBackgroundResource(DrawableIds.get_code_disabled_bg);
    // 设置按钮文字颜色
    mGetCodeBt.setTextColor(ContextCompat.getColor(this, ColorIds.get_code_disabled_text));
    // Runs for sixty seconds with one tick per second. The reference is kept so that
    // resetGetCodeButton and onDestroy can cancel it.
    countDownTimer = new CountDownTimer(60000, 1000) {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onTick(long millisUntilFinished) {
        if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 8577, new Class[]{Long.TYPE}, Void.TYPE).isSupported)
          return;

        // Ticks show whole seconds by integer division. For example, 59400 ms left shows 59
        // followed by the suffix string.
        String millisStr = millisUntilFinished / 1000 + ResourceUtils.getString(StringIds.countdown_suffix);
        // If the button field is null, the tick skips the text update.
        if (mGetCodeBt != null)
          mGetCodeBt.setText(millisStr);

      }

      @Override
      public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8578, new Class[0], Void.TYPE).isSupported)
          return;

        // At the end, the button returns to its idle look and the timer field is cleared.
        resetGetCodeButton();
      }
    }.start();
  }

  private void requestAuthCode(String phone, String imageCode) {
    if (PatchProxy.proxy(new Object[]{phone, imageCode}, this, changeQuickRedirect, false, 8555, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
      return;

    // Returns without a request when the phone is empty.
    if (TextUtils.isEmpty(phone)) return;
    // onPreStart shows progress and starts the countdown before any response arrives. The failure
    // and error handlers reload the picture code but leave the countdown running.
    CodeRequestManager.getAuthCode(this, phone, imageCode, 3, new ResultCallback() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onPreStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8572, new Class[0], Void.TYPE).isSupported)
          return;

        showProgressDialog(true);
        // 设置验证码按钮的可点击属性
        startCountDown();
      }

      public void handleSuccess(ResultBean result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8573, new Class[]{ResultBean.class}, Void.TYPE).isSupported)
          return;

        ToastUtils2.showShortRes(RetrievePasswordActivity.this, StringIds.code_sent);
      }

      @Override
      public void onFailure(int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 8574, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported)
          return;

        // Both branches reload the picture code for the same phone and differ only in the toast;
        // code 505 gets the code-error text.
        if (code == 505) {
          ToastUtils2.showShortRes(RetrievePasswordActivity.this, StringIds.code_error);
          VerifyCodeHelper.getPictureVerifyCode(mContext, mImageCodeIv, phone, true);
        } else {
          ToastUtils2.showShortRes(RetrievePasswordActivity.this, StringIds.code_send_failed);
          VerifyCodeHelper.getPictureVerifyCode(mContext, mImageCodeIv, phone, true);
        }
      }

      @Override
      public boolean onError(int code, String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 8575, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) return (Boolean) proxyResult.result;

        // The picture code is reloaded before the network check, so this happens even when the
        // network is down.
        VerifyCodeHelper.getPictureVerifyCode(mContext, mImageCodeIv, phone, true);
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
          ToastUtils2.showShortRes(RetrievePasswordActivity.this, StringIds.network_unavailable);
          return false;
        }
        return true;
      }

      @Override
      public void onSuccess(Object t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 8576, new Class[]{Object.class}, Void.TYPE).isSupported)
          return;

        handleSuccess((ResultBean) t);
      }
    });
  }

  /**
   * 取消倒计时
   */
  private void resetGetCodeButton() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8557, new Class[0], Void.TYPE).isSupported) return;

    // When the button field is null, the view updates are skipped, but the timer handling below
    // still runs.
    if (mGetCodeBt != null) {
      // 可点击
      mGetCodeBt.setClickable(true);
      // 重设置按钮文字
      mGetCodeBt.setText(ResourceUtils.getString(StringIds.get_code));
      // 重置背景
      mGetCodeBt.setBackgroundResource(DrawableIds.get_code_enabled_bg);
      // 设置按钮文字颜色
      mGetCodeBt.setTextColor(ContextCompat.getColor(this, ColorIds.get_code_enabled_text));
    }
    // Cancelling and then nulling the timer makes a repeated call do nothing, and lets onDestroy's
    // null check skip it.
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
  }
}
