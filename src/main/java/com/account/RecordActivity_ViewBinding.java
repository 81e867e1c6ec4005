/*
 * Binds the record screen's pick-date view. The constructor attaches a debounced click listener
 * that forwards to the activity's onClick and keeps the view so unbind can detach the listener.
 * unbind clears the target and the listener, and it throws if called a second time.
 */
package com.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecordActivity_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Nulled by unbind; a null value is how a repeated unbind is detected.
     */
    private RecordActivity target;
    private View clickView;

    public RecordActivity_ViewBinding(final RecordActivity target, View source) {
        this.target = target;
        View findRequiredView = Utils.findRequiredView(source, AccountIds.pickDateView, "method 'onClick'");
        this.clickView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 157, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Forwarded only when no patch has taken over this click.
                target.onClick(p0);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecordActivity recordActivity = this.target;
        if (recordActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.clickView.setOnClickListener(null);
        this.clickView = null;
    }
}
