/*
 * Connects ConfirmMoneyActivity to the views of an inflated layout and wires three clickable views
 * back to its onClick(View). The constructor looks up each required view by id under source and
 * stores it in a field of the activity. For the three clickable views it also keeps its own
 * reference, so unbind() can later detach their listeners. unbind() must run at most once after
 * construction: it nulls every field it set, and a second call throws.
 */
package com.selvevia.android.callmed.ui.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.platform.widget.AdapterListView;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.common.view.SlideToUnlockView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfirmMoneyActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the constructor and cleared by unbind(); a null value afterwards marks the bindings
     * as already released.
     */
    private ConfirmMoneyActivity target;

    /**
     * Held only so unbind() can remove the listener set on this view; the two view fields below
     * serve the same purpose.
     */
    private View moneyRuleView;

    private View contactServiceView;

    /**
     * money_confirm_view has no field in the activity, so this reference is the only handle kept
     * on it.
     */
    private View moneyConfirmView;

    /**
     * Each findRequired call throws if the id is missing from source or the view has the wrong
     * type, and the error names the field from the description string, so a layout mismatch fails
     * here at bind time instead of showing up later as a null field.
     */
    public ConfirmMoneyActivity_ViewBinding(ConfirmMoneyActivity target2, View source) {
        this.target = target2;
        target2.mConfirmMoneyOrderTypeTv = Utils.findRequiredViewAsType(source, R.id.confirm_money_order_type_tv, "field 'mConfirmMoneyOrderTypeTv'", TextView.class);
        target2.orderTypeRl = Utils.findRequiredViewAsType(source, R.id.rl_order_type, "field 'orderTypeRl'", RelativeLayout.class);
        target2.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'mMoneyTv'", TextView.class);
        target2.feeDetailsTv = Utils.findRequiredViewAsType(source, R.id.fee_details_tv, "field 'feeDetailsTv'", TextView.class);
        target2.mListCostDetailLv = Utils.findRequiredViewAsType(source, R.id.list_cost_detail_lv, "field 'mListCostDetailLv'", AdapterListView.class);
        target2.mMoneyDetailsTv = Utils.findRequiredViewAsType(source, R.id.money_details_tv, "field 'mMoneyDetailsTv'", TextView.class);
        target2.rvIncome = Utils.findRequiredViewAsType(source, R.id.rv_income, "field 'rvIncome'", RecyclerView.class);
        target2.tvIncomeText = Utils.findRequiredViewAsType(source, R.id.tv_income_text, "field 'tvIncomeText'", TextView.class);
        target2.llIncome = Utils.findRequiredViewAsType(source, R.id.ll_income, "field 'llIncome'", LinearLayout.class);
        // Fetched as a plain View first because the same object is both cast into the activity
        // field and given a listener; castView then checks that it is a TextView.
        View view = Utils.findRequiredView(source, R.id.money_rule_tv, "field 'mMoneyRuleTv' and method 'onClick'");
        target2.mMoneyRuleTv = Utils.castView(view, R.id.money_rule_tv, "field 'mMoneyRuleTv'", TextView.class);
        this.moneyRuleView = view;
        // The debouncing listener drops clicks that arrive in quick succession after one is
        // accepted, so a double tap reaches onClick once. The anonymous class captures target2,
        // which keeps the activity reachable for as long as the listener stays attached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View p0) {
                // When PatchProxy reports the call as supported, onClick is skipped; otherwise the
                // clicked view is passed on, and it is the only argument onClick gets to tell the
                // three views apart.
                if (!PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 5232, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target2.onClick(p0);
                }
            }
        });
        // Bound as a field only, with no listener, as is mSlvBtn below.
        target2.mExpressPriceRuleRl = Utils.findRequiredViewAsType(source, R.id.express_price_rule_rl, "field 'mExpressPriceRuleRl'", RelativeLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.contact_service_tv, "field 'mContactServiceTv' and method 'onClick'");
        target2.mContactServiceTv = Utils.castView(view2, R.id.contact_service_tv, "field 'mContactServiceTv'", TextView.class);
        this.contactServiceView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View p0) {
                if (!PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 5233, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target2.onClick(p0);
                }
            }
        });
        target2.mSlvBtn = Utils.findRequiredViewAsType(source, R.id.slv_btn, "field 'mSlvBtn'", SlideToUnlockView.class);
        // Bound for its click only; no activity field receives this view.
        View view3 = Utils.findRequiredView(source, R.id.money_confirm_view, "method 'onClick'");
        this.moneyConfirmView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View p0) {
                if (!PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 5234, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target2.onClick(p0);
                }
            }
        });
    }

    @Override
    public void unbind() {
        // A supported PatchProxy result skips the whole release, including the already-cleared
        // check.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5231, new Class[0], Void.TYPE).isSupported) {
            ConfirmMoneyActivity target2 = this.target;
            // A null target means unbind() already ran, and that case falls through to the
            // exception below.
            if (target2 != null) {
                this.target = null;
                target2.mConfirmMoneyOrderTypeTv = null;
                target2.orderTypeRl = null;
                target2.mMoneyTv = null;
                target2.feeDetailsTv = null;
                target2.mListCostDetailLv = null;
                target2.mMoneyDetailsTv = null;
                target2.rvIncome = null;
                target2.tvIncomeText = null;
                target2.llIncome = null;
                target2.mMoneyRuleTv = null;
                target2.mExpressPriceRuleRl = null;
                target2.mContactServiceTv = null;
                target2.mSlvBtn = null;
                // Removing the listeners drops the anonymous instances that captured the activity,
                // so these views stop referencing it.
                this.moneyRuleView.setOnClickListener((View.OnClickListener) null);
                this.moneyRuleView = null;
                this.contactServiceView.setOnClickListener((View.OnClickListener) null);
                this.contactServiceView = null;
                this.moneyConfirmView.setOnClickListener((View.OnClickListener) null);
                this.moneyConfirmView = null;
                return;
            }
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
