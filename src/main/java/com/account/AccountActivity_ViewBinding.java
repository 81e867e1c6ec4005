/*
 * Binds the account screen's views into AccountActivity fields, routes clicks on five views to the
 * activity's single onClick, and undoes all of it in unbind. The constructor looks up each view in
 * the given source view and stores it on the target. For each clickable view it also keeps the
 * view in a private field, so unbind can detach its listener later. Each method and click handler
 * first asks the Robust PatchProxy whether a hot patch handles the call, and runs its own body
 * only when none does.
 */
package com.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountActivity_ViewBinding implements Unbinder {
    /**
     * Hook passed to every PatchProxy.proxy call in this class; the patch runtime uses it to
     * decide whether to divert the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private AccountActivity target;
    /**
     * Kept only so unbind can clear their click listeners; the target holds typed references to
     * four of these views, while withdrawNoteView exists only here.
     */
    private View rulesView;
    private View withdrawalsView;
    private View thirdAccountView;
    private View bankEntranceView;
    private View withdrawNoteView;

    /**
     * Each lookup throws if the id is missing from source or has the wrong type, naming the field
     * or method in the message, so a layout that drops one of these ids fails here instead of
     * later with a null.
     */
    public AccountActivity_ViewBinding(AccountActivity target, View source) {
        this.target = target;
        target.mAccountBalanceTv = Utils.findRequiredViewAsType(source, AccountIds.account_balance_tv, "field 'mAccountBalanceTv'", TextView.class);
        target.mCanWithdrawTv = Utils.findRequiredViewAsType(source, AccountIds.can_withdraw_tv, "field 'mCanWithdrawTv'", TextView.class);
        // Found once as a plain View and then cast for the field, so the same instance gets both
        // the typed field and the click listener.
        View view = Utils.findRequiredView(source, AccountIds.account_action_rules, "field 'mRulesIv' and method 'onClick'");
        target.mRulesIv = Utils.castView(view, AccountIds.account_action_rules, "field 'mRulesIv'", ImageView.class);
        this.rulesView = view;
        // DebouncingOnClickListener drops a click that arrives while another debounced click is
        // still being handled. All five listeners forward to the same target.onClick, which has to
        // tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                // When isSupported is true a patch has handled the click and the activity's
                // onClick is not called.
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onClick(view);
                }
            }
        });
        View view2 = Utils.findRequiredView(source, AccountIds.withdrawals_tv, "field 'mWithdrawalsTv' and method 'onClick'");
        target.mWithdrawalsTv = Utils.castView(view2, AccountIds.withdrawals_tv, "field 'mWithdrawalsTv'", TextView.class);
        this.withdrawalsView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onClick(view);
                }
            }
        });
        View view3 = Utils.findRequiredView(source, AccountIds.third_account_rl, "field 'mThirdAccountRl' and method 'onClick'");
        target.mThirdAccountRl = Utils.castView(view3, AccountIds.third_account_rl, "field 'mThirdAccountRl'", RelativeLayout.class);
        this.thirdAccountView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onClick(view);
                }
            }
        });
        target.mThirdCashTv = Utils.findRequiredViewAsType(source, AccountIds.third_cash_tv, "field 'mThirdCashTv'", TextView.class);
        View view4 = Utils.findRequiredView(source, AccountIds.bank_entrance_tv, "field 'mBankEntranceTv' and method 'onClick'");
        target.mBankEntranceTv = Utils.castView(view4, AccountIds.bank_entrance_tv, "field 'mBankEntranceTv'", TextView.class);
        this.bankEntranceView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onClick(view);
                }
            }
        });
        // This view gets a listener but no field on the target, so unbind can reach it only
        // through withdrawNoteView.
        View view5 = Utils.findRequiredView(source, AccountIds.can_withdraw_note_iv, "method 'onClick'");
        this.withdrawNoteView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 28, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onClick(view);
                }
            }
        });
    }

    /**
     * May run at most once; a second call finds target null and throws.
     */
    @Override
    public void unbind() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23, new Class[0], Void.TYPE).isSupported) {
            AccountActivity target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Target is cleared first so any later unbind fails the check above; the activity's
            // fields are then nulled so it stops holding the views.
            this.target = null;
            target.mAccountBalanceTv = null;
            target.mCanWithdrawTv = null;
            target.mRulesIv = null;
            target.mWithdrawalsTv = null;
            target.mThirdAccountRl = null;
            target.mThirdCashTv = null;
            target.mBankEntranceTv = null;
            // Each listener captures the target, so removing it breaks the link from the view back
            // to the activity.
            this.rulesView.setOnClickListener(null);
            this.rulesView = null;
            this.withdrawalsView.setOnClickListener(null);
            this.withdrawalsView = null;
            this.thirdAccountView.setOnClickListener(null);
            this.thirdAccountView = null;
            this.bankEntranceView.setOnClickListener(null);
            this.bankEntranceView = null;
            this.withdrawNoteView.setOnClickListener(null);
            this.withdrawNoteView = null;
        }
    }
}
