/*
 * Binds the single RecyclerView field of OrderDetailListActivity from an inflated view, and clears
 * it again on unbind().
 */
package com.selvevia.android.callmed.ui.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderDetailListActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OrderDetailListActivity target;

    public OrderDetailListActivity_ViewBinding(OrderDetailListActivity target2, View source) {
        this.target = target2;
        // Throws if rv_order is missing from source or is not a RecyclerView.
        target2.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A supported PatchProxy result skips the release and the already-cleared check.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5242, new Class[0], Void.TYPE).isSupported) {
            OrderDetailListActivity target2 = this.target;
            if (target2 != null) {
                // Nulling target first makes a second unbind() call reach the exception below.
                this.target = null;
                target2.rvOrder = null;
                return;
            }
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
