/*
 * Lets a signed-in user change their password. Text watchers on the three fields keep the empty
 * flags current and restyle the confirm control through updateConfirmButton. A tap on that control
 * runs validateInputs; only when it passes are the old and new passwords RSA-encrypted and sent by
 * submitNewPassword. The server reply either clears the stored password and closes the screen, or
 * shows the error text under the fields. The confirmation field is only compared, never sent.
 */
package com.selvevia.android.callmed.ui.mine.account;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.R;
import com.evriza.base.helper.SharedPreferenceHelper;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.base.util.RSAUtil;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.PasswordValidator;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.widget.TextWatcherImpl;
import com.selvevia.android.callmed.data.repository.AccountService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.net.callback.ResultCallback;

/**
 * 修改密码
 */
public class EditPasswordActivity extends AppThemeActivity {
    /**
     * Hook read by every PatchProxy.proxy guard in this class; when a guard reports isSupported,
     * the method's own body is skipped, and value-returning methods return the proxy's result
     * instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each flag is updated by its field's text watcher on every edit. They start true, as every
     * field starts empty, and change only after that field's text changes.
     */
    private boolean oldPasswordEmpty = true;
    private boolean newPasswordEmpty = true;
    /**
     * The views below are assigned by EditPasswordActivity_ViewBinding and are set back to null
     * when it unbinds.
     */
    @BindView(2131297657)
    TextView mConfirmTt;
    @BindView(2131297703)
    TextView mInputTipTt;
    @BindView(2131296724)
    EditText mNewPasswordEt;
    @BindView(2131296725)
    EditText mNewPasswordRepeatEt;
    @BindView(2131296726)
    EditText mOldPasswordEt;
    /**
     * Kept by the repeat field's watcher in the same way as the two flags above.
     */
    private boolean repeatPasswordEmpty = true;

    /**
     * Each watcher stores whether its field is now empty and then refreshes the confirm control,
     * so the flags and the control's look change together on every edit.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mOldPasswordEt.addTextChangedListener(new TextWatcherImpl() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 6966, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                EditPasswordActivity.this.oldPasswordEmpty = TextUtils.isEmpty(editable);
                updateConfirmButton();
            }
        });
        mNewPasswordEt.addTextChangedListener(new TextWatcherImpl() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 6967, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                EditPasswordActivity.this.newPasswordEmpty = TextUtils.isEmpty(editable);
                updateConfirmButton();
            }
        });
        mNewPasswordRepeatEt.addTextChangedListener(new TextWatcherImpl() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 6968, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                EditPasswordActivity.this.repeatPasswordEmpty = TextUtils.isEmpty(editable);
                updateConfirmButton();
            }
        });
    }

    /**
     * Checks in a fixed order, stops at the first failure, and shows a toast for each: old
     * password empty, shorter than 6 or rejected by PasswordValidator; new password empty or
     * shorter than 6; confirmation empty or shorter than 6; new and confirmation unequal; finally
     * the new password against PasswordValidator. For example, an old password of 12345 fails the
     * length check and nothing later is examined. Only the two validator failures and the mismatch
     * also write the inline tip.
     */
    private boolean validateInputs() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6963, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String oldPassword = mOldPasswordEt.getText().toString();
        String newPassword = mNewPasswordEt.getText().toString();
        String confirmPassword = mNewPasswordRepeatEt.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils2.showShortRes(this, 2131755913);
            return false;
        } else if (oldPassword.length() < 6) {
            ToastUtils2.showShortRes(this, R.string.password_at_least_6_digits);
            return false;
        } else if (!PasswordValidator.isValidPassword(oldPassword)) {
            ToastUtils2.showShortRes(this, R.string.str_password_type_error);
            mInputTipTt.setText(getString(R.string.str_password_type_error));
            mInputTipTt.setVisibility(View.VISIBLE);
            return false;
        } else if (TextUtils.isEmpty(newPassword)) {
            ToastUtils2.showShortRes(this, 2131755911);
            return false;
        } else if (newPassword.length() < 6) {
            ToastUtils2.showShortRes(this, R.string.password_at_least_6_digits);
            return false;
        } else if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils2.showShortRes(this, R.string.please_enter_new_password_again);
            return false;
        } else if (confirmPassword.length() < 6) {
            ToastUtils2.showShortRes(this, R.string.password_at_least_6_digits);
            return false;
        } else if (!TextUtils.equals(newPassword, confirmPassword)) {
            String message = ResourceUtils.getString(R.string.password_input_is_inconsistent);
            ToastUtils2.showText(this, message);
            mInputTipTt.setText(message);
            mInputTipTt.setVisibility(View.VISIBLE);
            return false;
        } else {
            // The tip is hidden before the last check so an earlier mismatch message does not
            // linger. The new password's format is tested only after both entries match.
            mInputTipTt.setVisibility(View.GONE);
            if (!PasswordValidator.isValidPassword(newPassword)) {
                ToastUtils2.showShortRes(this, R.string.str_password_type_error);
                mInputTipTt.setText(getString(R.string.str_password_type_error));
                mInputTipTt.setVisibility(View.VISIBLE);
                return false;
            }
            // Passing every check leaves the tip hidden.
            mInputTipTt.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * Receives only the RSAUtil.encrypt results from onClick, not the typed text.
     */
    private void submitNewPassword(String encryptOldPsw, String encryptNewPsw) {
        if (PatchProxy.proxy(new Object[]{encryptOldPsw, encryptNewPsw}, this, changeQuickRedirect, false, 6964, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        AccountService.updatePassword(this, encryptOldPsw, encryptNewPsw, new ResultCallback<ResultBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(ResultBean result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6970, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // After a successful change, the saved account keeps its other fields but loses
                // userPwd, so the old password is not kept on the device. A toast then shows and
                // the screen closes.
                SharedPreferenceHelper.Account account = SharedPreferenceHelper.getAccountInfo(EditPasswordActivity.this);
                account.userPwd = null;
                SharedPreferenceHelper.saveAccountInfo(EditPasswordActivity.this, account);
                ToastUtils2.showShortRes(EditPasswordActivity.this, 2131755822);
                EditPasswordActivity.this.finish();
            }

            @Override
            public void onFailure(int errNo, String errDesc) {
                if (PatchProxy.proxy(new Object[]{new Integer(errNo), errDesc}, this, changeQuickRedirect, false, 6971, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The server's errDesc is shown both inline and as a toast. The fields are left as
                // typed so the user can correct them.
                EditPasswordActivity.this.mInputTipTt.setText(errDesc);
                EditPasswordActivity.this.mInputTipTt.setVisibility(View.VISIBLE);
                ToastUtils2.showText(EditPasswordActivity.this, errDesc);
            }

            @Override
            public void onPreStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6969, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Clears any earlier tip as the request starts.
                EditPasswordActivity.this.mInputTipTt.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only chooses the confirm control's background. It neither enables nor disables the control,
     * and onClick validates in either case.
     */
    private void updateConfirmButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6961, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Picks the bg_rect_color_enable look if any field is empty, if the new password has 5
        // characters or fewer, or if the new and repeat lengths differ. Only lengths are compared:
        // abc123 and abc124 (6 and 6) get the blue look, and validateInputs then rejects them as
        // unequal.
        if (oldPasswordEmpty || newPasswordEmpty || repeatPasswordEmpty || mNewPasswordEt.getText().toString().length() <= 5 || mNewPasswordEt.getText().toString().length() != mNewPasswordRepeatEt.getText().toString().length()) {
            mConfirmTt.setBackgroundResource(R.drawable.bg_rect_color_enable);
        } else {
            mConfirmTt.setBackgroundResource(R.drawable.bg_rect_corner_blue_4e92f7_4dp);
        }
    }

    @Override
    public View getContentView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6958, new Class[0], View.class);
        // Returns the proxy's view when the guard handles the call; otherwise inflates this
        // screen's layout.
        return proxy.isSupported ? (View) proxy.result : inflate(2131492938);
    }

    @OnClick({2131297657})
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6962, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens unless the tap is on confirm_tt and every check in validateInputs
        // passes; validation runs even when the control shows its empty-state look.
        if (v.getId() != R.id.confirm_tt || !validateInputs()) {
        } else {
            String old = mOldPasswordEt.getText().toString();
            String newPwd = mNewPasswordEt.getText().toString();
            // Only the old and new passwords are encrypted and sent; the repeat entry served only
            // for comparison.
            submitNewPassword(RSAUtil.encrypt(old), RSAUtil.encrypt(newPwd));
        }
    }

    @Override
    public void onContentAdded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6959, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initView calls into the bound EditText fields, so those must be non-null when the
        // content is added.
        setTitle(2131755269);
        initView();
    }
}
