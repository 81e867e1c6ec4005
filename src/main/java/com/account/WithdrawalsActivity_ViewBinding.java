/*
 * Connects a WithdrawalsActivity to views found under a source view and routes clicks on three of
 * them to its onClick; unbind undoes all of it. The constructor fills the activity's view fields
 * and keeps the three clickable views in its own fields so unbind can detach their listeners
 * later. Each click listener, and unbind itself, first lets PatchProxy handle the call.
 */
package com.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WithdrawalsActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * unbind sets this to null, which marks the binding as cleared.
     */
    private WithdrawalsActivity target;
    private View viewClearIv;
    private View viewPrimaryAction;
    private View viewSecondaryAction;

    public WithdrawalsActivity_ViewBinding(final WithdrawalsActivity target, View source) {
        this.target = target;
        // Required lookups throw an exception naming the field when the view is absent or of
        // another type, so a layout mismatch shows up at bind time.
        target.mMoneyEt = Utils.findRequiredViewAsType(source, AccountIds.moneyEt, "field 'mMoneyEt'", EditText.class);
        target.mCardNumberTv = Utils.findRequiredViewAsType(source, AccountIds.cardNumberTv, "field 'mCardNumberTv'", TextView.class);
        target.mAvailableBalanceTv = Utils.findRequiredViewAsType(source, AccountIds.availableBalanceTv, "field 'mAvailableBalanceTv'", TextView.class);
        target.mBlankNameTv = Utils.findRequiredViewAsType(source, AccountIds.blankNameTv, "field 'mBlankNameTv'", TextView.class);
        target.mAccountNameTv = Utils.findRequiredViewAsType(source, AccountIds.accountNameTv, "field 'mAccountNameTv'", TextView.class);
        View view = Utils.findRequiredView(source, AccountIds.clearIv, "field 'mClearIv' and method 'onClick'");
        target.mClearIv = Utils.castView(view, AccountIds.clearIv, "field 'mClearIv'", ImageView.class);
        viewClearIv = view;
        // Debouncing listeners suppress repeat clicks fired in quick succession; all three forward
        // to the same onClick, which must tell the views apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 204, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                target.onClick(v);
            }
        });
        // The bank info layout is bound as a field only and gets no click listener.
        target.mBankInfoRl = Utils.findRequiredViewAsType(source, AccountIds.bankInfoRl, "field 'mBankInfoRl'", RelativeLayout.class);
        // These two views are looked up only for their clicks and are not stored on the activity.
        view = Utils.findRequiredView(source, AccountIds.primaryAction, "method 'onClick'");
        viewPrimaryAction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 205, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, AccountIds.secondaryAction, "method 'onClick'");
        viewSecondaryAction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 206, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 203, new Class[0], Void.TYPE).isSupported)
            return;
        WithdrawalsActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mMoneyEt = null;
        target.mCardNumberTv = null;
        target.mAvailableBalanceTv = null;
        target.mBlankNameTv = null;
        target.mAccountNameTv = null;
        target.mClearIv = null;
        target.mBankInfoRl = null;
        // Listeners are detached so the views no longer hold references back to the activity
        // through them.
        this.viewClearIv.setOnClickListener(null);
        this.viewClearIv = null;
        this.viewPrimaryAction.setOnClickListener(null);
        this.viewPrimaryAction = null;
        this.viewSecondaryAction.setOnClickListener(null);
        this.viewSecondaryAction = null;
    }
}
