/*
 * Shows the user's wallet (total balance, withdrawable balance and this month's amount) and routes
 * taps to the withdrawal, bank card, record and order flow screens. onContentAdded fires three
 * WalletRequests calls. Their callbacks fill the TextViews and set the shared fields effectBalance
 * and bankCardBound. bankCardBound decides whether withdraw and bank card taps open their screens
 * or the card binding screen first, and onActivityResult updates both fields from what those
 * screens return. Each method first lets a loaded Robust patch replace it through PatchProxy.
 */
package com.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.account.api.WalletRequests;
import com.account.data.bean.AmountMonthBean;
import app.net.callback.ResultCallback;
import com.billy.cc.core.component.CCUtil;
import com.evriza.base.config.H5Url;
import com.evriza.base.data.api.bean.AccountBalanceBean;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.base.util.NumberUtils;
import com.evriza.base.util.TransferComponet;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;

public class AccountActivity extends AppThemeActivity {
    /**
     * Set by the Robust hot-patch library when a patch is loaded, and passed to PatchProxy.proxy
     * so a patch can take over a method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Withdrawable amount as an integer. The balance request fills it, and a successful withdrawal
     * lowers it locally so the screen need not reload.
     */
    private int effectBalance;
    /**
     * ButterKnife binds each annotated field to the view with the given id once the content is
     * bound.
     */
    @BindView(2059)
    TextView mBankEntranceTv;
    @BindView(2026)
    TextView mAccountBalanceTv;
    @BindView(2087)
    TextView mCanWithdrawTv;
    @BindView(2312)
    ImageView mRulesIv;
    @BindView(2392)
    RelativeLayout mThirdAccountRl;
    @BindView(2393)
    TextView mThirdCashTv;
    @BindView(2436)
    TextView mWithdrawalsTv;//提现

    /**
     * 是否绑定银行卡，默认绑定过
     */
    private boolean bankCardBound = true;
    @Override
    public View getContentView() {
        // When a loaded patch supports this method, its returned view is used and the default
        // layout is not inflated.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return inflate(AccountLayouts.account);
    }

    @Override
    public void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 8, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A missing Intent or a non-OK result leaves the screen unchanged, so a cancelled
        // withdrawal or binding has no effect.
        if (data == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 1 comes from WithdrawalsActivity and 2 from BankBindCardActivity, both
        // started in onClick.
        if (requestCode == 1) {
            //提现成功 直接去改钱
            int amount = data.getIntExtra("amount", 0);
            // Subtracts the withdrawn amount instead of reloading; for example, effectBalance 5000
            // and amount 2000 leave 3000 shown. A missing extra defaults to 0 and changes nothing.
            effectBalance -=amount;
            mCanWithdrawTv.setText(NumberUtils.formatPrice(effectBalance));
        }else if (requestCode == 2) {
            // The binding screen reports the new state under this extra; when it is absent, the
            // card is treated as not bound.
            bankCardBound = data != null && data.getBooleanExtra("bundle_card_bind_state", false);
        }
    }

    /**
     * ButterKnife routes clicks on these view ids here, and the branches match them against
     * AccountIds constants.
     */
    @OnClick({2436, 2306, 2312, 2392, 2059})
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        Intent intent;
        // Record, order flow and bank management fall through to the shared startActivity at the
        // end. The other branches launch their own screen or browser and return.
        if (id == AccountIds.record) {
            //收支明细
            intent = new Intent(this, RecordActivity.class);
        } else if (id == AccountIds.withdrawalRules) {
            //提现规则
            TransferComponet.transferBrowser(ResourceUtils.getString(AccountStrings.withdrawalRulesTitle), H5Url.WITHDRAWAL_RULES);
            // The rules page opens in the in-app browser component, so no Intent is started here.
            return;
        } else if (id == AccountIds.withdrawals) {
            //提现
            if (bankCardBound) {
                intent = new Intent(this, WithdrawalsActivity.class);
                // Passes the displayed, already formatted text, not the raw effectBalance integer.
                intent.putExtra("effectBalance", mCanWithdrawTv.getText().toString());
                // Started for result so onActivityResult can deduct the withdrawn amount.
                startActivityForResult(intent, 1);
            }else {
                // Without a bound card, the user is sent to bind one first; request code 2 lets
                // onActivityResult update bankCardBound.
                intent = new Intent(mContext, BankBindCardActivity.class);
                startActivityForResult(intent, 2);
            }
            return;
        } else if (id == AccountIds.orderFlow) {
            intent = new Intent(this, OrderFlowActivity.class);
        } else if (id == AccountIds.bankEntrance) {
            //银行卡管理
            //已经绑定银行卡
            if (bankCardBound) {
                intent = new Intent(this, BankManagementActivity.class);
            }else {
                //去绑定银行卡
                intent = new Intent(mContext, BankBindCardActivity.class);
                startActivityForResult(intent, 2);
                return;
            }
        } else {
            // Any other id is ignored.
            return;
        }
        startActivity(intent);
    }

    @Override
    public void onContentAdded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Takes the title from the navigation parameters and falls back to the default account
        // title string.
        setTitle(CCUtil.getNavigateParam(this, "title", getString(AccountStrings.accountTitle)));
        setRightTxt(AccountStrings.rightTitle);
        // Issues the balance, monthly amount and card state requests in turn; each callback
        // updates only its own views and fields.
        loadBalance();
        loadMonthAmount();
        loadBankCardState();
    }



    private void loadBalance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onSuccess casts the raw result to the balance type and hands it to handleResult.
        WalletRequests.getAccountBalance(this, new ResultCallback() {
            public void handleResult(ResultBean<AccountBalanceBean> result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Skips view updates once the activity is finishing or destroyed, since the
                // response may arrive after the user has left.
                if (!AccountActivity.this.isFinishing() && !AccountActivity.this.isDestroyed()) {
                    AccountBalanceBean balanceBean = result.data;
                    if (balanceBean != null) {
                        AccountActivity.this.mAccountBalanceTv.setText(NumberUtils.formatPrice(balanceBean.balance));
                        AccountActivity.this.mCanWithdrawTv.setText(NumberUtils.formatPrice(balanceBean.effectBalance));
                        // Stored so later withdrawals can be deducted locally in onActivityResult.
                        AccountActivity.this.effectBalance = balanceBean.effectBalance;
                    }
                }
            }

            @Override
            public boolean onError(int code, String message) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, 12, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Hides the progress dialog and shows the failed view, whose retry button calls
                // loadBalance again. The return value comes from the base callback.
                AccountActivity.this.closeProgressDialog();
                AccountActivity.this.mFailedView.setBackgroundResource(ColorRes.failedBackground);
                AccountActivity.this.showFailedView(AccountActivity.this.retryListener);
                return super.onError(code, message);
            }

            @Override
            public void onFailure(int code, String message) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, 11, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!AccountActivity.this.isFinishing() && !AccountActivity.this.isDestroyed()) {
                    // Falls back to a generic message resource when the server gave no text.
                    if (TextUtils.isEmpty(message)) {
                        ToastUtils2.showShortRes(AccountActivity.this, AccountStrings.requestFailedTip);
                    } else {
                        ToastUtils2.showText(AccountActivity.this, message);
                    }
                    AccountActivity.this.closeProgressDialog();
                    AccountActivity.this.mFailedView.setBackgroundResource(ColorRes.failedBackground);
                    AccountActivity.this.showFailedView(AccountActivity.this.retryListener);
                }
            }

            @Override
            public void onPreStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The progress dialog is shown before the request starts; the error and failure
                // paths close it.
                AccountActivity.this.showProgressDialog(false);
            }

            @Override
            public void onSuccess(Object result){
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResult((ResultBean<AccountBalanceBean>)result);
            }
        });
    }

    private void loadMonthAmount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // calendar.get(1) is Calendar.YEAR and get(2) is the zero-based Calendar.MONTH, so adding
        // 1 gives 1 to 12; March gives 2 + 1 = 3.
        Calendar calendar = Calendar.getInstance();
        WalletRequests.getAmountMonth(this, calendar.get(1), calendar.get(2) + 1, new ResultCallback() {
            public void handleResult(ResultBean<AmountMonthBean> result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                    return;
                }

                AmountMonthBean monthAmount = result.data;
                // A response with no data leaves the monthly amount text as laid out.
                if (monthAmount != null) {
                    AccountActivity.this.mThirdCashTv.setText(NumberUtils.formatPrice(monthAmount.amountMonth));
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, 16, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Shows the server message as is on failure.
                ToastUtils2.showText(AccountActivity.this, message);
            }

            @Override
            public void onPreStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AccountActivity.this.showProgressDialog(false);
            }

            @Override
            public void onSuccess(Object result){
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 18, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResult((ResultBean<AmountMonthBean>)result);
            }
        });
    }

    private void loadBankCardState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Asks whether withdrawal is allowed. Which callback runs, not any bean field, decides
        // bankCardBound.
        WalletRequests.verifyWithdraw(this, 1, new ResultCallback() {
            public void handleResult(ResultBean result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 20, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success means a card is bound, so both the withdraw and bank card entries are
                // shown.
                bankCardBound = true;
                AccountActivity.this.mWithdrawalsTv.setVisibility(View.VISIBLE);
                AccountActivity.this.mBankEntranceTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int code, String message) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, 21, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Code 80003005 is the only failure treated as no bound card. Both entries stay
                // visible, and taps on them lead to card binding.
                if (code == 80003005) {
                    bankCardBound = false;
                    AccountActivity.this.mBankEntranceTv.setVisibility(View.VISIBLE);
                    AccountActivity.this.mWithdrawalsTv.setVisibility(View.VISIBLE);
                }
                else {
                    // Any other failure keeps bankCardBound true but hides the withdraw entry, so
                    // only bank management is reachable. The server message is shown when present.
                    bankCardBound = true;
                    AccountActivity.this.mBankEntranceTv.setVisibility(View.VISIBLE);
                    AccountActivity.this.mWithdrawalsTv.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils2.showText(AccountActivity.this, message);
                    }
                }
            }


            @Override
            public void onPreStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AccountActivity.this.showProgressDialog(false);
            }

            @Override
            public void onSuccess(Object result){
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResult((ResultBean)result);
            }
        });
    }

    /**
     * Passed to showFailedView by the balance callbacks; a retry reloads only the balance, not the
     * monthly amount or the card state.
     */
    private View.OnClickListener retryListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            loadBalance();
        }
    };
}
