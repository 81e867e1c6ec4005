/*
 * Wires the six views of CarDaysActivity's layout into its fields and later clears them. The
 * constructor looks up each id under source and casts the view to the field's type; unbind nulls
 * the same fields and the stored target, so a binding can be unbound only once.
 */
package com.selvevia.android.callmed.ui.mine.statistics;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evriza.platform.widget.DateQueryView;
import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CarDaysActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CarDaysActivity target;

    public CarDaysActivity_ViewBinding(CarDaysActivity target, View source) {
        this.target = target;

        target.mYear = Utils.findRequiredViewAsType(source, R.id.year, "field 'mYear'", DateQueryView.class);
        target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mDataBg = Utils.findRequiredViewAsType(source, R.id.data_bg, "field 'mDataBg'", FrameLayout.class);
        target.mDay = Utils.findRequiredViewAsType(source, R.id.day, "field 'mDay'", TextView.class);
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CarDaysActivity target = this.target;
        // A second unbind throws here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is dropped before its fields are nulled.
        this.target = null;

        // Each field assigned in the constructor is nulled here, so a view added to one list must
        // be added to the other.
        target.mYear = null;
        target.mTip = null;
        target.mAvatar = null;
        target.mName = null;
        target.mDataBg = null;
        target.mDay = null;
    }
}
