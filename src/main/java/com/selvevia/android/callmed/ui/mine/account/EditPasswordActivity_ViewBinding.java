/*
 * Wires up EditPasswordActivity's views. The constructor fills its five view fields from source
 * and routes clicks on confirm_tt to onClick through a debouncing listener; unbind nulls those
 * fields and removes the listener. Every lookup throws if its view is missing or, for the typed
 * ones, of the wrong class.
 */
package com.selvevia.android.callmed.ui.mine.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EditPasswordActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditPasswordActivity target;
    private View confirmView;

    public EditPasswordActivity_ViewBinding(final EditPasswordActivity target, View source) {
        this.target = target;
        // Each required lookup names its field in the exception message, so a layout missing one
        // of these ids fails here with that name.
        target.mOldPasswordEt = Utils.findRequiredViewAsType(source, R.id.old_password_edit, "field 'mOldPasswordEt'", EditText.class);
        target.mNewPasswordEt = Utils.findRequiredViewAsType(source, R.id.new_password_edit, "field 'mNewPasswordEt'", EditText.class);
        target.mNewPasswordRepeatEt = Utils.findRequiredViewAsType(source, R.id.new_password_repeat_edit, "field 'mNewPasswordRepeatEt'", EditText.class);
        target.mInputTipTt = Utils.findRequiredViewAsType(source, R.id.input_tip_tt, "field 'mInputTipTt'", TextView.class);
        // confirm_tt is looked up once and serves both as the mConfirmTt field and as the click
        // target; castView checks that it is a TextView.
        View view = Utils.findRequiredView(source, R.id.confirm_tt, "field 'mConfirmTt' and method 'onClick'");
        target.mConfirmTt = Utils.castView(view, R.id.confirm_tt, "field 'mConfirmTt'", TextView.class);
        // Kept so unbind can remove the listener from the same view after target's fields are
        // cleared.
        this.confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6974, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clicks reach onClick with the confirm view itself, which is what its confirm_tt
                // id check expects.
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Copies target into a local before clearing it, then nulls each field set in the
        // constructor; a second call finds target null and throws.
        EditPasswordActivity activity = this.target;
        if (activity != null) {
            this.target = null;
            activity.mOldPasswordEt = null;
            activity.mNewPasswordEt = null;
            activity.mNewPasswordRepeatEt = null;
            activity.mInputTipTt = null;
            activity.mConfirmTt = null;
            this.confirmView.setOnClickListener(null);
            this.confirmView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
