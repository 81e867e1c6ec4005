/*
 * Binds the activity's annotated view fields and click handlers to views found in the source view,
 * and releases them again. The constructor fills six fields and attaches debounced click listeners
 * to two views. Each listener forwards to the activity's onClick. unbind reverses this once; a
 * second call throws.
 */
package com.selvevia.android.callmed.ui.core.trip;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

public class TodayIncomeNewActivity_ViewBinding implements Unbinder {
    private TodayIncomeNewActivity target;

    private View rightTextView;
    private View leftView;
    public TodayIncomeNewActivity_ViewBinding(final TodayIncomeNewActivity target, View source) {
        this.target = target;


        // Each lookup is required: a missing id fails here, with the field name in the message.
        target.mListView = Utils.findRequiredViewAsType(source,R.id.pull_to_refresh_list,"field 'mListView'", PullToRefreshSwipeListView.class);
        target.mBalanceWrapper = Utils.findRequiredView(source,R.id.balance_wrapper,"field 'mBalanceWrapper'");
        target.mBalance = Utils.findRequiredViewAsType(source,R.id.balance,"field 'mBalance'", TextView.class);
        target.mRevenue = Utils.findRequiredViewAsType(source,R.id.revenue,"field 'mRevenue'", TextView.class);
        target.mDateIncome = Utils.findRequiredViewAsType(source,R.id.date_income,"field 'mDateIncome'", TextView.class);
        target.mRevenueTip = Utils.findRequiredViewAsType(source,R.id.revenue_tip,"field 'mRevenueTip'", TextView.class);

        rightTextView = Utils.findRequiredView(source, R.id.right_text, "method 'onClick'");
        // The debouncing listener forwards clicks to onClick, which switches on the view id.
        rightTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        leftView = Utils.findRequiredView(source, R.id.left_view, "method 'onClick'");
        leftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        final TodayIncomeNewActivity target = this.target;
        // target is cleared on the first unbind, so a repeated call is detected here.
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        target.mListView = null;
        target.mBalanceWrapper = null;
        target.mBalance = null;
        target.mRevenue = null;
        target.mDateIncome = null;
        target.mRevenueTip = null;

        // Listeners are detached before the view references are dropped, so the views no longer
        // call back into the activity.
        this.rightTextView.setOnClickListener(null);
        this.rightTextView = null;

        this.leftView.setOnClickListener(null);
        this.leftView = null;
    }
}
