/*
 * Binds the activity's layout to its fields. The constructor looks up each required view by id and
 * stores it on the target; for the four clickable views it also keeps its own reference and
 * installs a debouncing listener that forwards to target.onClick. unbind nulls every field it set
 * and detaches those listeners; it works once, and a second call throws IllegalStateException.
 */
package com.selvevia.android.callmed.ui.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Patch redirect consulted by the PatchProxy guards in this class and in its listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity being bound; unbind sets this to null, which is how a repeated unbind is
     * detected.
     */
    private OrderDetailsActivity target;
    /**
     * These four view references are kept separately so unbind can still detach their listeners
     * after the target's fields are cleared.
     */
    private View viewDunningAdvancement;
    private View viewPressAdvanceRule;
    private View viewMoneyRl;
    private View viewLeftImage;

    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the view is missing or
        // has another type.
        target.mUnPayTv = Utils.findRequiredViewAsType(source, R.id.mUnPayTv, "field 'mUnPayTv'", TextView.class);
        target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.mMoneyTv, "field 'mMoneyTv'", TextView.class);
        target.mCustomMoneyLabel = Utils.findRequiredViewAsType(source, R.id.custom_money_label, "field 'mCustomMoneyLabel'", TextView.class);
        target.mOrderMoney = Utils.findRequiredViewAsType(source, R.id.mOrderMoney, "field 'mOrderMoney'", TextView.class);
        // Looked up as a plain View first, so the same object can be cast to TextView for the
        // field and also hold the click listener.
        View dunningView = Utils.findRequiredView(source, R.id.mDunningAdvancement, "field 'mDunningAdvancement' and method 'onClick'");
        target.mDunningAdvancement = Utils.castView(dunningView, R.id.mDunningAdvancement, "field 'mDunningAdvancement'", TextView.class);
        viewDunningAdvancement = dunningView;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not open
        // the appeal dialog twice.
        dunningView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5260, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClick(v);
            }
        });
        target.mTailNumber = Utils.findRequiredViewAsType(source, R.id.mTailNumber, "field 'mTailNumber'", TextView.class);
        target.mOrderPerson = Utils.findRequiredViewAsType(source, R.id.mOrderPerson, "field 'mOrderPerson'", TextView.class);
        target.mOutsetTv = Utils.findRequiredViewAsType(source, R.id.mOutsetTv, "field 'mOutsetTv'", TextView.class);
        target.mDestinationTv = Utils.findRequiredViewAsType(source, R.id.mDestinationTv, "field 'mDestinationTv'", TextView.class);
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.mAvatarIv, "field 'mAvatarIv'", ImageView.class);
        target.mReasonFailureTv = Utils.findRequiredViewAsType(source, R.id.mReasonFailureTv, "field 'mReasonFailureTv'", TextView.class);
        // Assigned without a cast because the activity field is declared as a plain View.
        View ruleView = Utils.findRequiredView(source, R.id.pap_enter, "field 'mPressAdvanceRuleTv' and method 'onClick'");
        target.mPressAdvanceRuleTv = ruleView;
        viewPressAdvanceRule = ruleView;
        ruleView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5261, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClick(v);
            }
        });
        target.moneyNumTv = Utils.findRequiredViewAsType(source, R.id.tvMoneyNum, "field 'moneyNumTv'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        View moneyView = Utils.findRequiredView(source, R.id.rl_money, "field 'moneyRl' and method 'onClick'");
        target.moneyRl = Utils.castView(moneyView, R.id.rl_money, "field 'moneyRl'", LinearLayout.class);
        viewMoneyRl = moneyView;
        moneyView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5262, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClick(v);
            }
        });
        target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", TextView.class);
        // The back image comes from the base library's ids and has no field on the activity, only
        // a listener.
        View leftImage = Utils.findRequiredView(source, com.evriza.base.R.id.left_image, "method 'onClick'");
        viewLeftImage = leftImage;
        leftImage.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5263, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OrderDetailsActivity target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first means any later call finds null and throws.
            this.target = null;
            target.mUnPayTv = null;
            target.mMoneyTv = null;
            target.mCustomMoneyLabel = null;
            target.mOrderMoney = null;
            target.mDunningAdvancement = null;
            target.mTailNumber = null;
            target.mOrderPerson = null;
            target.mOutsetTv = null;
            target.mDestinationTv = null;
            target.mAvatarIv = null;
            target.mReasonFailureTv = null;
            target.mPressAdvanceRuleTv = null;
            target.moneyNumTv = null;
            target.tvTips = null;
            target.moneyRl = null;
            target.tvOrderDate = null;
            // Listeners are removed through the saved references, since the target fields above
            // are already null.
            this.viewDunningAdvancement.setOnClickListener(null);
            this.viewDunningAdvancement = null;
            this.viewPressAdvanceRule.setOnClickListener(null);
            this.viewPressAdvanceRule = null;
            this.viewMoneyRl.setOnClickListener(null);
            this.viewMoneyRl = null;
            this.viewLeftImage.setOnClickListener(null);
            this.viewLeftImage = null;
        }
    }
}
