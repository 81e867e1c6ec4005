/*
 * Wires the nine views of HighTimesActivity's layout, including the hour, minute and second fields
 * and the peak-hour tips, into its fields and clears them again. The constructor looks up each id
 * under source and casts it to the field's type; unbind nulls the same fields and the stored
 * target, so each binding can be unbound only once.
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

public class HighTimesActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HighTimesActivity target;

    public HighTimesActivity_ViewBinding(HighTimesActivity target, View source) {
        this.target = target;

        target.mYear = Utils.findRequiredViewAsType(source, R.id.year, "field 'mYear'", DateQueryView.class);
        target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mDataBg = Utils.findRequiredViewAsType(source, R.id.data_bg, "field 'mDataBg'", FrameLayout.class);
        target.mHour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'mHour'", TextView.class);
        target.mMinute = Utils.findRequiredViewAsType(source, R.id.minute, "field 'mMinute'", TextView.class);
        target.mSecond = Utils.findRequiredViewAsType(source, R.id.second, "field 'mSecond'", TextView.class);
        target.mHighTimesTips = Utils.findRequiredViewAsType(source, R.id.high_times_tips, "field 'mHighTimesTips'", TextView.class);
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HighTimesActivity target = this.target;
        // A second unbind throws here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is dropped before its fields are nulled.
        this.target = null;

        // Each of the nine fields assigned in the constructor is nulled here, so a view added to
        // one list must be added to the other.
        target.mYear = null;
        target.mTip = null;
        target.mAvatar = null;
        target.mName = null;
        target.mDataBg = null;
        target.mHour = null;
        target.mMinute = null;
        target.mSecond = null;
        target.mHighTimesTips = null;
    }
}
