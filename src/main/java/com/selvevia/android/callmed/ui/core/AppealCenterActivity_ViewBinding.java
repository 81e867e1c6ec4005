/*
 * Copies the appeal screen's two views into AppealCenterActivity fields when constructed, and
 * clears them again in unbind, which works only once per binding.
 */
package com.selvevia.android.callmed.ui.core;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evriza.base.R;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

public class AppealCenterActivity_ViewBinding implements Unbinder {
    private AppealCenterActivity target;

    public AppealCenterActivity_ViewBinding(AppealCenterActivity target, View source) {
        this.target = target;

        // This Butterknife required lookup throws, naming the field, if the layout lacks this id
        // or the view is of another type.
        target.mAppealLv = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_list, "field 'mAppealLv'", PullToRefreshSwipeListView.class);
        target.mRatioTipTv = Utils.findRequiredViewAsType(source, R.id.tv_ratio_tip, "field 'mRatioTipTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AppealCenterActivity target = this.target;
        // Because target is nulled first, a second unbind throws instead of silently clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppealLv = null;
        target.mRatioTipTv = null;
    }
}
