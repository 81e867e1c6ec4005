/*
 * Connects OrderFlowActivity's annotated fields to views under a given root and routes taps on the
 * date icon to onViewClicked. The constructor looks up each view by id and fails if one is missing
 * or has the wrong type. unbind nulls every field and removes the click listener, and it may run
 * only once per instance.
 */
package com.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.platform.widget.DateQueryView;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

public class OrderFlowActivity_ViewBinding implements Unbinder {
    private OrderFlowActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was set on.
     */
    private View dateView;

    public OrderFlowActivity_ViewBinding(final OrderFlowActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent and castView checks for ImageView; the
        // description strings only name the field and method in those error messages.
        target.mDateTv = Utils.castView(view = Utils.findRequiredView(source, R.id.w, "field 'mDateTv' and method 'onViewClicked'"), R.id.w, "field 'mDateTv'", ImageView.class);
        dateView = view;
        // The debouncing listener drops rapid repeat taps before doClick reaches onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mCumulativeIncomeTv = Utils.findRequiredViewAsType(source, R.id.u, "field 'mCumulativeIncomeTv'", TextView.class);
        target.mHowManyPensTv = Utils.findRequiredViewAsType(source, R.id.E, "field 'mHowManyPensTv'", TextView.class);
        target.mOrderFlowTotalTv = Utils.findRequiredViewAsType(source, R.id.M, "field 'mOrderFlowTotalTv'", TextView.class);
        target.mDateShowTv = Utils.findRequiredViewAsType(source, R.id.v, "field 'mDateShowTv'", TextView.class);
        target.mOrderFlowDq = Utils.findRequiredViewAsType(source, R.id.K, "field 'mOrderFlowDq'", DateQueryView.class);
        target.mOrderFlowLv = Utils.findRequiredViewAsType(source, R.id.L, "field 'mOrderFlowLv'", PullToRefreshSwipeListView.class);
    }

    @Override
    public void unbind() {
        OrderFlowActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target here makes any second unbind fail at the check above instead of nulling
        // fields again.
        this.target = null;

        target.mDateTv = null;
        target.mCumulativeIncomeTv = null;
        target.mHowManyPensTv = null;
        target.mOrderFlowTotalTv = null;
        target.mDateShowTv = null;
        target.mOrderFlowDq = null;
        target.mOrderFlowLv = null;

        dateView.setOnClickListener(null);
        dateView = null;
    }
}
