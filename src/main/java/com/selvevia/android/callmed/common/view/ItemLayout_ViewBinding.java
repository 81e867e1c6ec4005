/*
 * Holds ItemLayout's view binding: the constructor fills the three fields from views found by id
 * in source, and unbind clears them and the target, so unbinding can happen only once.
 */
package com.selvevia.android.callmed.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ItemLayout_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ItemLayout target;

    public ItemLayout_ViewBinding(ItemLayout target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if a view is missing or has another type, so a layout
        // without these ids fails at construction.
        target.mItemZeroTv = Utils.findRequiredViewAsType(source, R.id.item_zero_tv, "field 'mItemZeroTv'", TextView.class);
        target.mItemOneTv = Utils.findRequiredViewAsType(source, R.id.item_one_tv, "field 'mItemOneTv'", TextView.class);
        target.mItemArrowIv = Utils.findRequiredViewAsType(source, R.id.item_arrow_iv, "field 'mItemArrowIv'", ImageView.class);
    }

    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4554, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A null target means unbind already ran, so a second call throws; the target is cleared
        // before the fields are.
        ItemLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");

        } else {

            this.target = null;
            target.mItemZeroTv = null;
            target.mItemOneTv = null;
            target.mItemArrowIv = null;
        }
    }
}
