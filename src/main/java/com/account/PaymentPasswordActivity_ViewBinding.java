/*
 * Wires the payment-password screen's views into its activity. The constructor looks up each
 * required view in the inflated source, casts it and stores it in an activity field. It also
 * attaches debounced click listeners to three of those views, and all three forward to the
 * activity's single onClick. unbind reverses this by nulling the activity's fields and detaching
 * the listeners, and it may run only once per binding. Every method first offers its call to the
 * Robust patch proxy and runs its own body only when no patch handles it.
 */
package com.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PaymentPasswordActivity_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held until unbind; a null value afterwards marks the binding as cleared, which makes a
     * second unbind throw.
     */
    private PaymentPasswordActivity activity;
    /**
     * Kept only so that unbind can remove the listener from the same view it was attached to.
     */
    private View getCodeView;
    private View confirmView;
    private View imageCodeView;

    public PaymentPasswordActivity_ViewBinding(final PaymentPasswordActivity activity, View source) {
        this.activity = activity;
        // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
        // names the field in that error.
        activity.mNameEt = Utils.findRequiredViewAsType(source, AccountIds.nameEdit, "field 'mNameEt'", EditText.class);
        activity.mIdentityEt = Utils.findRequiredViewAsType(source, AccountIds.identityEdit, "field 'mIdentityEt'", EditText.class);
        activity.mPhoneEt = Utils.findRequiredViewAsType(source, AccountIds.phoneEdit, "field 'mPhoneEt'", EditText.class);
        activity.mVerificationEt = Utils.findRequiredViewAsType(source, AccountIds.verificationEdit, "field 'mVerificationEt'", EditText.class);
        activity.mImageCodeEt = Utils.findRequiredViewAsType(source, AccountIds.imageCodeEdit, "field 'mImageCodeEt'", EditText.class);
        // The view is found once and then cast, because the same instance both fills mGetCodeTv
        // and receives the click listener.
        View view = Utils.findRequiredView(source, AccountIds.getCodeText, "field 'mGetCodeTv' and method 'onClick'");
        activity.mGetCodeTv = Utils.castView(view, AccountIds.getCodeText, "field 'mGetCodeTv'", TextView.class);
        this.getCodeView = view;
        // The debouncing base drops rapid repeat taps before doClick runs; all three listeners
        // reach the activity's one onClick, which tells them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                // If a patch handles the click, the forward to the activity is skipped.
                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 145, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                activity.onClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, AccountIds.confirmText, "field 'mConfirmTt' and method 'onClick'");
        activity.mConfirmTt = Utils.castView(view2, AccountIds.confirmText, "field 'mConfirmTt'", TextView.class);
        this.confirmView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 146, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                activity.onClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, AccountIds.imageCodeImage, "field 'mImageCodeIv' and method 'onClick'");
        activity.mImageCodeIv = Utils.castView(view3, AccountIds.imageCodeImage, "field 'mImageCodeIv'", ImageView.class);
        this.imageCodeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 147, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                activity.onClick(p0);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PaymentPasswordActivity paymentPasswordActivity = this.activity;
        if (paymentPasswordActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are, so the null check above rejects any later call.
        this.activity = null;
        paymentPasswordActivity.mNameEt = null;
        paymentPasswordActivity.mIdentityEt = null;
        paymentPasswordActivity.mPhoneEt = null;
        paymentPasswordActivity.mVerificationEt = null;
        paymentPasswordActivity.mImageCodeEt = null;
        paymentPasswordActivity.mGetCodeTv = null;
        paymentPasswordActivity.mConfirmTt = null;
        paymentPasswordActivity.mImageCodeIv = null;
        // Listeners are detached so the views stop holding the anonymous listeners, which capture
        // the activity.
        this.getCodeView.setOnClickListener(null);
        this.getCodeView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
        this.imageCodeView.setOnClickListener(null);
        this.imageCodeView = null;
    }
}
