/*
 * Binds CancelOrderActivity's five text views and wires both clickable views to its onClick
 * through debouncing listeners. unbind releases the fields and listeners, and may run only once.
 */
package com.selvevia.android.callmed.ui.core;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;

public class CancelOrderActivity_ViewBinding implements Unbinder {
    private CancelOrderActivity target;

    /**
     * Held apart from the activity fields so that unbind can still remove the click listeners
     * after those fields are nulled.
     */
    private View confirmCancelView;
    private View cancelRuleView;

    public CancelOrderActivity_ViewBinding(CancelOrderActivity target, View source) {
        this.target = target;

        target.mResponseTv = Utils.findRequiredViewAsType(source, R.id.tv_response, "field 'mResponseTv'", TextView.class);
        target.mFineTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_fine_time, "field 'mFineTimeTv'", TextView.class);
        target.mFineDesTv = Utils.findRequiredViewAsType(source, R.id.tv_fine_des, "field 'mFineDesTv'", TextView.class);
        View view;
        // One lookup serves both the field and the click hookup, so the description names both
        // uses when the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_confirm_cancel, "field 'mConfirmCancelTv' and method 'onClick'");
        target.mConfirmCancelTv = Utils.castView(view, R.id.tv_confirm_cancel, "field 'mConfirmCancelTv'", TextView.class);
        confirmCancelView = view;
        // Butterknife's debouncing listener filters clicks arriving in quick succession on the
        // main thread before forwarding to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The rule link uses the same pattern; both listeners forward to one method that switches
        // on the view id.
        view = Utils.findRequiredView(source, R.id.tv_cancel_rule_driver, "field 'mCancelRuleTv' and method 'onClick'");
        target.mCancelRuleTv = Utils.castView(view, R.id.tv_cancel_rule_driver, "field 'mCancelRuleTv'", TextView.class);
        cancelRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CancelOrderActivity target = this.target;
        // A second unbind throws IllegalStateException because the first one already nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mResponseTv = null;
        target.mFineTimeTv = null;
        target.mFineDesTv = null;
        target.mConfirmCancelTv = null;
        target.mCancelRuleTv = null;

        // Clearing the listeners stops the views holding anonymous listeners that reference the
        // activity.
        confirmCancelView.setOnClickListener(null);
        confirmCancelView = null;
        cancelRuleView.setOnClickListener(null);
        cancelRuleView = null;
    }
}
