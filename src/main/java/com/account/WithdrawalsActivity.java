/*
 * Runs the screen for withdrawing the available balance to a bound bank card. On start it reads
 * the balance from the launching intent, loads the bound card and shows it masked, and keeps the
 * typed amount from going over the balance. Confirming checks the amount, then asks the server
 * whether a withdrawal password is set: if it is, a six-character password dialog opens; if it is
 * not, a prompt leads to PaymentPasswordActivity. When six characters are typed, doWithdraw sends
 * the amount in hundredths, the shown bank name and the encrypted password. On success it returns
 * that amount as the activity result and finishes. The fields balance, paymentPassword and
 * passwordDialog carry state between these steps.
 */
package com.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.account.api.WalletRequests;
import com.account.data.bean.BindBankBean;
import com.account.data.bean.DoWithdrawParam;
import com.account.wediget.PasswordInputView;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.base.util.NumberUtils;
import com.evriza.base.util.RSAUtil;
import com.evriza.base.util.StringUtils;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.common.popup.CommonDialog;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.widget.TextWatcherImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.net.callback.ResultCallback;

public class WithdrawalsActivity extends AppThemeActivity {
    /**
     * Each method here, and each anonymous callback below with its own static field, first calls
     * PatchProxy.proxy with this field and a method number. When the result reports isSupported,
     * the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(2027)
    TextView mAccountNameTv;
    @BindView(2055)
    TextView mAvailableBalanceTv;
    @BindView(2060)
    RelativeLayout mBankInfoRl;
    @BindView(2075)
    TextView mBlankNameTv;
    @BindView(2423)
    TextView mCardNumberTv;
    @BindView(2100)
    ImageView mClearIv;
    @BindView(2183)
    EditText mMoneyEt;
    /**
     * Holds the raw "effectBalance" intent extra. It can be null or empty, and it is parsed with
     * Double.parseDouble wherever amounts are compared, so it must stay a plain decimal string.
     */
    private String balance;//有效的可提现金额
    /**
     * Written by the password dialog's watcher once six characters are typed, and read by
     * doWithdraw. It keeps the last value entered.
     */
    private String paymentPassword;
    /**
     * Held as a field so the password watcher can dismiss the dialog that owns it. Each call to
     * showPasswordInputDialog replaces it with a new dialog.
     */
    private Dialog passwordDialog;

    @Override
    public View getContentView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 176, new Class[]{}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return inflate(AccountLayouts.activity_withdrawals);
    }

    @Override
    public void onContentAdded() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 177, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // balance has to be read before initView, which formats it into the label and sizes the
        // input filter from its length.
        setTitle(AccountStrings.withdrawals_title);
        balance = getIntent().getStringExtra("effectBalance");
        loadBindBankInfo();
        initView();
    }

    public void initView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 178, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The label is filled even when balance is null or empty; only the length filter below is
        // skipped in that case.
        mAvailableBalanceTv.setText(ResourceUtils.getFormattedString(AccountStrings.available_balance_format, balance));
        if (!TextUtils.isEmpty(balance)) {
            // Caps the amount at as many characters as the balance string has. With balance
            // "250.00", at most 6 characters can be typed.
            mMoneyEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(balance.length())});
        }
        mMoneyEt.addTextChangedListener(new TextWatcherImpl() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable s) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 189, new Class[]{Editable.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                // The formatted text is what gets compared. The raw Editable is not parsed
                // directly.
                String content = NumberUtils.formatMoneyNumber(mMoneyEt, s.toString());
                if (!TextUtils.isEmpty(balance) && !TextUtils.isEmpty(content)) {
                    double balanceValue = Double.parseDouble(balance);
                    double moneyValue = Double.parseDouble(content);
                    // When the amount exceeds the balance, the toast names the limit and the last
                    // character is dropped. setText calls this watcher again, so the check repeats
                    // until the value fits. With balance "80" and content "95", the text becomes
                    // "9", and 9 ≤ 80 ends the loop.
                    if (moneyValue > balanceValue) {
                        String string = ResourceUtils.getString(AccountStrings.withdraw_max_amount_prefix) + balance;
                        ToastUtils2.showText(WithdrawalsActivity.this, string);
                        mMoneyEt.setText(content.substring(0, content.length() - 1));
                        // Puts the cursor back at the end, because setText leaves it at the start.
                        mMoneyEt.setSelection(mMoneyEt.length());
                    }
                }
            }
        });
        mMoneyEt.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 190, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Returning true only for ACTION_MOVE consumes drag events so the EditText never
                // receives them. Taps and other actions still reach it.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
    }

    /**
     * The three bound view ids are matched below through AccountIds: clear, withdraw-all and
     * confirm.
     */
    @OnClick({2100, 2435, 2436})
    public void onClick(View v) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 179, new Class[]{View.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        int id = v.getId();
        if (id == AccountIds.iv_clear) {
            mMoneyEt.setText("");

        } else if (id == AccountIds.tv_withdraw_all) {
            // "Withdraw all" fills in the balance string exactly as received. This can be null,
            // and setText then shows an empty field.
            mMoneyEt.setText(balance);
            mMoneyEt.setSelection(mMoneyEt.length());

        } else if (id == AccountIds.tv_withdraw_confirm) {
            // Confirm checks the amount in order: empty, zero, over the balance, and any parse
            // failure. Each case shows its own toast and stops before the password step.
            String mValueStr = mMoneyEt.getText().toString();
            if (TextUtils.isEmpty(mValueStr)) {
                ToastUtils2.showShortRes(this, AccountStrings.withdraw_amount_empty);
                return;
            }
            try {
                double money = Double.parseDouble(mValueStr);
                if (money == 0) {
                    ToastUtils2.showShortRes(this, AccountStrings.withdraw_amount_zero);
                    return;
                }
                // If balance is null, Double.parseDouble throws here, and the catch below reports
                // the amount as invalid.
                if (money > Double.parseDouble(balance)) {
                    ToastUtils2.showShortRes(this, AccountStrings.withdraw_amount_exceed);
                    return;
                }
            } catch (Exception e) {
                ToastUtils2.showShortRes(this, AccountStrings.withdraw_amount_invalid);
                return;
            }
            //验证支付密码是否设置
            checkPaymentPassword();
        }
    }

    /**
     * 支付密码例行检查
     */
    private void checkPaymentPassword() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 170, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The server is asked whether withdrawal is allowed with the current password setup. Its
        // answer picks the next dialog: password entry on success, a set-password prompt for one
        // failure code, otherwise the server's message.
        WalletRequests.verifyWithdraw(this, 2, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPreStart() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 181, new Class[]{}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                // The progress dialog is shown before the request; passing false is the argument
                // handed to showProgressDialog.
                showProgressDialog(false);
            }

            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 184, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResult((ResultBean) o);
            }

            public void handleResult(ResultBean resultBean) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 182, new Class[]{ResultBean.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                // Any success, whatever its body, goes on to password entry.
                showPasswordInputDialog();
            }

            @Override
            public void onFailure(int code, String msg) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 183, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                // Only this code opens the set-password prompt. Other failures show the message
                // only when it is non-empty, and stay silent otherwise.
                if (code == 80003003) {
                    showSetPasswordDialog();
                } else if (!TextUtils.isEmpty(msg)) {
                    ToastUtils2.showText(WithdrawalsActivity.this, msg);
                }
            }
        });
    }

    /**
     * 绑定银行卡信息
     */
    private void loadBindBankInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 166, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Loads the bound card for the info row. Only the success path moves focus to the amount
        // field and forces the keyboard visible; errors and failures just hide the row.
        WalletRequests.getBindBankInfo(mContext, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPreStart() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 192, new Class[]{}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                showProgressDialog(false);
            }

            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 196, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The unchecked cast assumes the response body was parsed into a BindBankBean.
                handleBindBankInfo((ResultBean<BindBankBean>) o);
            }

            public void handleBindBankInfo(ResultBean<BindBankBean> resultBean) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 193, new Class[]{ResultBean.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                // A null data object means no card is bound, so the bank row is hidden.
                BindBankBean mBank = resultBean.data;
                if (mBank != null) {
                    mBankInfoRl.setVisibility(View.VISIBLE);
                    //掩码显示卡号
                    String cardNumber = maskCardNumber(mBank.bankCardNo);
                    // maskCardNumber returns "" for numbers of 10 characters or fewer, so the row
                    // can show an empty card number.
                    mCardNumberTv.setText(cardNumber);
                    // The account-name line is hidden when realName is empty, instead of showing
                    // the format with a blank name.
                    if (TextUtils.isEmpty(mBank.realName)) {
                        mAccountNameTv.setVisibility(View.GONE);
                    } else {
                        mAccountNameTv.setText(ResourceUtils.getFormattedString(AccountStrings.account_name_format, mBank.realName));
                        mAccountNameTv.setVisibility(View.VISIBLE);
                    }
                    // The bank name is set even when empty, but is then hidden. doWithdraw later
                    // reads this same TextView as the opening bank.
                    mBlankNameTv.setVisibility(TextUtils.isEmpty(mBank.bankName) ? View.GONE : View.VISIBLE);
                    mBlankNameTv.setText(mBank.bankName);
                } else {
                    mBankInfoRl.setVisibility(View.GONE);
                }
                // The amount field is made focusable and given focus only after the card loads.
                // The soft keyboard is then pinned visible for this window, and finish hides it
                // again.
                mMoneyEt.setFocusable(true);
                mMoneyEt.setFocusableInTouchMode(true);
                mMoneyEt.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }

            @Override
            public boolean onError(int code, String message) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 195, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Views are touched only while the activity is alive, because the response can
                // arrive after it has been closed. The super result is still returned, so the base
                // callback's handling is kept.
                if (!isFinishing() && !isDestroyed()) {
                    mBankInfoRl.setVisibility(View.GONE);
                }
                return super.onError(code, message);
            }

            @Override
            public void onFailure(int code, String msg) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 194, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                // The same lifetime guard applies here. A non-empty message is toasted and the
                // bank row is hidden.
                if (!isFinishing() && !isDestroyed()) {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils2.showText(mContext, msg);
                    }
                    mBankInfoRl.setVisibility(View.GONE);
                }
            }

            /**
             * 隐藏银行卡号中间位数
             */
            private String maskCardNumber(String cardNum) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cardNum}, this, changeQuickRedirect, false, 191, new Class[]{String.class}, String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                // Numbers that are empty or 10 characters or fewer return "". Longer ones keep
                // their first 4 and last 3 characters, and everything between becomes '*', so the
                // length does not change.
                if (TextUtils.isEmpty(cardNum) || cardNum.length() <= 10) {
                    return "";
                }
                StringBuilder builder = new StringBuilder(cardNum.substring(0, 4));
                // There are length − 7 stars because 4 + 3 characters stay visible. For 16 digits
                // that gives 9 stars, as in "1234*********456".
                int minMaskIndex = cardNum.length() - 7;
                for (int i = 0; i < minMaskIndex; i++) {
                    builder.append("*");
                }
                builder.append(cardNum.substring(cardNum.length() - 3));

                // Spaces are inserted every 4 characters, working from the highest position down
                // so earlier inserts don't shift later ones. With 16 characters, index starts at
                // 4. Position 16 is skipped because nothing follows it, and spaces go in at 12, 8
                // and 4, giving "1234 **** **** *456".
                int index = builder.length() / 4;
                while (index > 0) {
                    // The length check prevents a trailing space when the length is an exact
                    // multiple of 4.
                    if (builder.length() > index * 4) {
                        builder.insert(index * 4, " ");
                    }
                    index--;
                }
                return builder.toString();
            }
        });
    }

    /**
     * 未设置提现密码弹窗
     */
    private void showSetPasswordDialog() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 167, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Uses the tip layout with its default texts. The dialog is captured by both listeners, so
        // each can dismiss it.
        CommonDialog dialog = new CommonDialog(WithdrawalsActivity.this, inflate(AccountLayouts.dialog_withdraw_tip));

        TextView cancelTv = dialog.findViewById(AccountIds.tv_dialog_cancel);
        TextView confirmTv = dialog.findViewById(AccountIds.tv_dialog_confirm);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 197, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 198, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Opens the password setup screen and closes the prompt. The withdrawal is not
                // resumed when the user returns; they must confirm again.
                Intent intent = new Intent(WithdrawalsActivity.this, PaymentPasswordActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 重置或重新输入支付密码弹窗
     */
    private void showResetPasswordDialog() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 168, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Uses the same tip layout as showSetPasswordDialog, but sets a new title, shows the
        // content line and relabels both buttons.
        CommonDialog dialog = new CommonDialog(WithdrawalsActivity.this, inflate(AccountLayouts.dialog_withdraw_tip));

        TextView titleTv = dialog.findViewById(AccountIds.tv_dialog_title);
        TextView contentTv = dialog.findViewById(AccountIds.tv_dialog_content);
        TextView cancelTv = dialog.findViewById(AccountIds.tv_dialog_cancel);
        TextView confirmTv = dialog.findViewById(AccountIds.tv_dialog_confirm);

        titleTv.setText(ResourceUtils.getString(AccountStrings.withdraw_password_error_title));
        contentTv.setVisibility(View.VISIBLE);
        // The cancel button is relabeled as reset and the confirm button as "input again". Their
        // listeners below follow those labels, not the view ids.
        cancelTv.setText(ResourceUtils.getString(AccountStrings.reset_password));
        confirmTv.setText(ResourceUtils.getString(AccountStrings.input_again));
        cancelTv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 199, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intent intent = new Intent(WithdrawalsActivity.this, PaymentPasswordActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 200, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Retrying opens a fresh password dialog, which replaces passwordDialog, and then
                // dismisses this prompt.
                showPasswordInputDialog();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 输入密码弹窗
     */
    private void showPasswordInputDialog() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 169, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // A new dialog is built on each call, so a retry never reuses the old input's text or
        // watcher.
        passwordDialog = new CommonDialog(WithdrawalsActivity.this, inflate(AccountLayouts.dialog_password_input));
        PasswordInputView passwordInput = passwordDialog.findViewById(AccountIds.password_input_view);
        TextView forgetTv = passwordDialog.findViewById(AccountIds.tv_to_payment_password);

        passwordInput.postInvalidate();
        passwordInput.addTextChangedListener(new TextWatcherImpl() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 201, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Submission happens automatically at exactly six characters, with no confirm
                // button. The dialog is dismissed first, so the withdraw request runs without it
                // on screen.
                if (editable.length() == 6) {
                    paymentPassword = editable.toString();
                    if (passwordDialog != null && passwordDialog.isShowing()) {
                        passwordDialog.dismiss();
                    }
                    doWithdraw();
                }
            }
        });

        // The forgot-password link opens PaymentPasswordActivity but leaves the password dialog
        // open.
        forgetTv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 202, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intent intent = new Intent(WithdrawalsActivity.this, PaymentPasswordActivity.class);
                startActivity(intent);
            }
        });

        passwordDialog.show();
    }

    private void doWithdraw() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 171, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Both inputs are checked again here, since this runs from the password watcher and not
        // only from the confirm click.
        if (TextUtils.isEmpty(paymentPassword)) {
            ToastUtils2.showShortRes(this, AccountStrings.withdraw_password_empty);
            return;
        }
        // The amount is read again from the field at send time, parsed with
        // StringUtils.strToDouble. A value of 0 or less is reported as empty.
        double money = StringUtils.strToDouble(mMoneyEt.getText().toString());
        if (money <= 0) {
            ToastUtils2.showShortRes(this, AccountStrings.withdraw_amount_empty);
            return;
        }
        DoWithdrawParam params = new DoWithdrawParam();
        // The server gets an int in hundredths of the entered unit, so 5.5 becomes 550, rounded to
        // the nearest hundredth (33.3 is 3330, not the 3329 a cast of 3329.99… gives). The same int
        // is handed back to the caller as the "amount" extra.
        params.amount = (int) Math.round(money * 100);//提现金额
        // The bank name comes from the TextView filled by the bank-info callback, not from a
        // stored bean.
        params.openBank = mBlankNameTv.getText().toString();//开户银行
        // The password goes into the request as RSAUtil.encrypt's output, not as typed.
        params.withdrawPassWord = RSAUtil.encrypt(paymentPassword);
        WalletRequests.doWithdraw(mContext, params, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPreStart() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 185, new Class[]{}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                // The same progress call as the other requests, shown before the withdraw request
                // starts.
                showProgressDialog(false);
            }

            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 188, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResult((ResultBean) o);
            }

            public void handleResult(ResultBean resultBean) {
                if (PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 186, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A non-empty server message replaces the default success text.
                if (TextUtils.isEmpty(resultBean.message)) {
                    ToastUtils2.showShortRes(WithdrawalsActivity.this, AccountStrings.withdraw_success);
                } else {
                    ToastUtils2.showText(WithdrawalsActivity.this, resultBean.message);
                }
                Intent intent = new Intent();
                // The caller receives the int amount in hundredths under "amount", together with
                // RESULT_OK.
                intent.putExtra("amount", params.amount);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 187, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                // This code opens the reset-or-retry prompt. Any other failure only toasts a
                // non-empty message, and the screen stays open for another attempt.
                if (code == 80002002) {
                    showResetPasswordDialog();
                } else if (!TextUtils.isEmpty(msg)) {
                    ToastUtils2.showText(WithdrawalsActivity.this, msg);
                }
            }
        });
    }

    @Override
    public void finish() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 180, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The soft keyboard was pinned visible for this window after the card loaded, so it is
        // hidden before the activity closes.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mMoneyEt.getWindowToken(), 0);
        super.finish();
    }
}
