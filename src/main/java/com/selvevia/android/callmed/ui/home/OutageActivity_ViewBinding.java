/*
 * Binds OutageActivity's reason and phone_number text views and sends taps on the number to the
 * activity's onClick through a debounced listener. The phone_number view is also kept here, so
 * unbind can detach its listener after nulling both fields. A second call to unbind throws.
 */
package com.selvevia.android.callmed.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OutageActivity_ViewBinding implements Unbinder {
    /**
     * Patch hook: when a loaded patch reports isSupported, the patch's result replaces the
     * method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private OutageActivity target;
    private View viewPhoneNumber;

    public OutageActivity_ViewBinding(final OutageActivity outageActivity, View view) {
        this.target = outageActivity;
        outageActivity.mReason = Utils.findRequiredViewAsType(view, R.id.reason, "field 'mReason'", TextView.class);
        // One lookup of phone_number serves both the field and the click handler, so a missing id
        // fails both with a single exception.
        View findRequiredView = Utils.findRequiredView(view, R.id.phone_number, "field 'mPhoneNumber' and method 'onClick'");
        outageActivity.mPhoneNumber = Utils.castView(findRequiredView, R.id.phone_number, "field 'mPhoneNumber'", TextView.class);
        this.viewPhoneNumber = findRequiredView;
        // Taps are debounced, so a quick double tap dials once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6579, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                outageActivity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6578, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OutageActivity outageActivity = this.target;
        // A null target means this binding was already released; the throw below reports the
        // repeated call.
        if (outageActivity != null) {
            this.target = null;
            outageActivity.mReason = null;
            outageActivity.mPhoneNumber = null;
            this.viewPhoneNumber.setOnClickListener(null);
            this.viewPhoneNumber = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
