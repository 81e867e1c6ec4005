/*
 * Binds the bank card form's views into BankBindCardActivity fields and sends clicks from the
 * commit button and the card click area to the activity's onClick. It follows the same pattern as
 * the account screen binding. The constructor stores the views on the target and keeps the two
 * clickable views privately. unbind nulls the fields, detaches both listeners and may run only
 * once.
 */
package com.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BankBindCardActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BankBindCardActivity target;
    private View commitView;
    private View cardActionView;

    public BankBindCardActivity_ViewBinding(BankBindCardActivity target, View source) {
        this.target = target;
        // The two tip views are bound as plain View with no cast, so any view type under these ids
        // is accepted.
        target.mBankBindTips = Utils.findRequiredView(source, AccountIds.bank_bind_tips, "field 'mBankBindTips'");
        target.mBankSwitchBindTips = Utils.findRequiredView(source, AccountIds.bank_switch_bind_tips, "field 'mBankSwitchBindTips'");
        // Commit is both a TextView field and a click source, so it is looked up once and reused
        // for both.
        View view = Utils.findRequiredView(source, AccountIds.commit_tv, "field 'mCommitTv' and method 'onClick'");
        target.mCommitTv = Utils.castView(view, AccountIds.commit_tv, "field 'mCommitTv'", TextView.class);
        this.commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 61, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onClick(view);
                }
            }
        });
        // Five EditText fields hold the form inputs; a missing id, or a view under one of them
        // that is not an EditText, makes the lookup throw.
        target.mPromptTv = Utils.findRequiredViewAsType(source, AccountIds.prompt_switch_card, "field 'mPromptTv'", TextView.class);
        target.mBankAccountEt = Utils.findRequiredViewAsType(source, AccountIds.account_name_et, "field 'mBankAccountEt'", EditText.class);
        target.mBankNoEt = Utils.findRequiredViewAsType(source, AccountIds.bank_account_no_et, "field 'mBankNoEt'", EditText.class);
        target.mBankNameEt = Utils.findRequiredViewAsType(source, AccountIds.bank_name_et, "field 'mBankNameEt'", EditText.class);
        target.mBankPhoneEt = Utils.findRequiredViewAsType(source, AccountIds.bank_phone_et, "field 'mBankPhoneEt'", EditText.class);
        target.mIdentityEt = Utils.findRequiredViewAsType(source, AccountIds.identity_no_et, "field 'mIdentityEt'", EditText.class);
        // The card click area has only a listener and no target field, so cardActionView is the
        // only reference unbind has to it.
        View view2 = Utils.findRequiredView(source, AccountIds.bind_card_click_area, "method 'onClick'");
        this.cardActionView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 62, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onClick(view);
                }
            }
        });
    }

    @Override
    public void unbind() {
        // Skipped entirely when a patch handles the call; otherwise target is cleared first, so a
        // repeated unbind throws.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60, new Class[0], Void.TYPE).isSupported) {
            BankBindCardActivity target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target = null;
            target.mBankBindTips = null;
            target.mBankSwitchBindTips = null;
            target.mCommitTv = null;
            target.mPromptTv = null;
            target.mBankAccountEt = null;
            target.mBankNoEt = null;
            target.mBankNameEt = null;
            target.mBankPhoneEt = null;
            target.mIdentityEt = null;
            // Each listener captures the target, so removing it breaks the link from the view back
            // to the activity.
            this.commitView.setOnClickListener(null);
            this.commitView = null;
            this.cardActionView.setOnClickListener(null);
            this.cardActionView = null;
        }
    }
}
