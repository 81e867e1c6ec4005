/*
 * Connects VerificationPhoneActivity to its layout. The constructor looks up the required code
 * input and phone label, stores them in the activity's fields, and routes clicks on right_text to
 * the activity's onClick. unbind reverses this by nulling those fields and the listener, and it
 * may run only once.
 */
package com.selvevia.android.callmed.ui.core.trip;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;
import com.selvevia.android.callmed.ui.wediget.PhoneCodeEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VerificationPhoneActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the constructor and cleared by unbind; null means unbind has already run.
     */
    private VerificationPhoneActivity target;
    private View rightTextView;

    public VerificationPhoneActivity_ViewBinding(final VerificationPhoneActivity target, View source) {
        this.target = target;
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", PhoneCodeEditText.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        // Kept in a field so unbind can detach its listener; the string names the target method in
        // the error raised when the view is missing.
        rightTextView = Utils.findRequiredView(source, R.id.right_text, "method 'onClick'");
        // ButterKnife's debouncing listener drops rapid repeat clicks, then forwards to
        // target.onClick.
        rightTextView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6149, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VerificationPhoneActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.etPhone = null;
            target.tvPhone = null;
            // Detaching the listener stops the anonymous class, which captures target, from
            // keeping the activity reachable through the view.
            rightTextView.setOnClickListener(null);
            rightTextView = null;
        }
    }
}
