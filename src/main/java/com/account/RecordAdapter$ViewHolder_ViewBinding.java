/*
 * Fills a record row holder's three text fields from the row view and clears them again on unbind.
 * Each lookup throws if its view is missing or is not a TextView. unbind can run once; a second
 * call throws because the holder reference is already null.
 */
package com.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecordAdapter$ViewHolder_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;
    private RecordAdapter.ViewHolder viewHolder;

    public RecordAdapter$ViewHolder_ViewBinding(RecordAdapter.ViewHolder viewHolder, View source) {
        // Kept only so that unbind can clear the holder's fields; unlike unbind, this constructor
        // has no patch check.
        this.viewHolder = viewHolder;
        viewHolder.tv_withdrawals = Utils.findRequiredViewAsType(source, AccountIds.withdrawalsText, "field 'tv_withdrawals'", TextView.class);
        viewHolder.tv_time = Utils.findRequiredViewAsType(source, AccountIds.timeText, "field 'tv_time'", TextView.class);
        viewHolder.tv_apply = Utils.findRequiredViewAsType(source, AccountIds.applyText, "field 'tv_apply'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecordAdapter.ViewHolder viewHolder = this.viewHolder;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.viewHolder = null;
        viewHolder.tv_withdrawals = null;
        viewHolder.tv_time = null;
        viewHolder.tv_apply = null;
    }
}
