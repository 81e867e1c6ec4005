/*
 * Connects the activity's four view fields to views in the inflated layout and routes clicks on
 * call_tv to onViewClicked. Utils.findRequiredView and findRequiredViewAsType fail with the quoted
 * field description when an id is missing or has the wrong type. unbind undoes this by nulling the
 * fields and removing the click listener; it may run only once, and a second call throws
 * IllegalStateException.
 */
package com.selvevia.android.callmed.ui.core.special;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VirtualNumberChangeBindActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private VirtualNumberChangeBindActivity target;
    /**
     * Kept so that unbind can remove the listener from the same view it was set on.
     */
    private View callView;

    public VirtualNumberChangeBindActivity_ViewBinding(final VirtualNumberChangeBindActivity target, View source) {
        this.target = target;
        target.mPhoneBindEt = Utils.findRequiredViewAsType(source, R.id.phone_bind_et, "field 'mPhoneBindEt'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.call_tv, "field 'mCallTv' and method 'onViewClicked'");
        target.mCallTv = Utils.castView(view, R.id.call_tv, "field 'mCallTv'", TextView.class);
        this.callView = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
        // double tap sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5967, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked();
            }
        });
        target.mDesIv = Utils.findRequiredViewAsType(source, R.id.des_iv, "field 'mDesIv'", ImageView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VirtualNumberChangeBindActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mPhoneBindEt = null;
            target.mCallTv = null;
            target.mDesIv = null;
            target.mContentTv = null;
            // The listener captures target, so clearing it stops the view from keeping the
            // activity reachable.
            this.callView.setOnClickListener(null);
            this.callView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
