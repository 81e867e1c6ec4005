/*
 * Connects the left_view control of MsgCenterActivity to its onClick. The constructor finds the
 * view, which must exist in source, and attaches a debouncing listener; unbind detaches it exactly
 * once.
 */
package com.selvevia.android.callmed.ui.home.msg;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MsgCenterActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MsgCenterActivity target;
    private View leftView;

    public MsgCenterActivity_ViewBinding(final MsgCenterActivity target, View source) {
        this.target = target;
        // findRequiredView throws if source has no left_view, naming onClick in the message.
        View findRequiredView = Utils.findRequiredView(source, R.id.left_view, "method 'onClick'");
        this.leftView = findRequiredView;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread
        // re-enables it, so a fast double tap reaches onClick once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6952, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // target doubles as the bound flag: a second unbind finds it null and throws.
        if (this.target != null) {
            this.target = null;
            this.leftView.setOnClickListener(null);
            this.leftView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
