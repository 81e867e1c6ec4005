/*
 * Binds CancellationOrderActivity's view fields from a root view and attaches debounced click
 * listeners to six views. All six forward to the activity's single onClick, which must tell them
 * apart by view id. Each clickable view is also stored in its own field, so unbind can later
 * detach its listener. unbind nulls the target reference and every bound field, then clears those
 * six listeners; calling it twice throws IllegalStateException.
 */
package com.selvevia.android.callmed.ui.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;

public class CancellationOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null marks the bindings as already cleared.
   */
  private CancellationOrderActivity target;

  /**
   * Each of these view fields holds one clickable view whose listener unbind must remove.
   */
  private View todayView;

  private View appealView;

  private View dunningAdvancementView;

  private View cancelRuleView;

  private View appealRuleView;

  private View orderActionView;

  /**
   * target is final because every anonymous click listener below captures it.
   */
  public CancellationOrderActivity_ViewBinding(final CancellationOrderActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", TextView.class);
    target.mTodayLl = Utils.findRequiredViewAsType(source, R.id.ll_today, "field 'mTodayLl'", LinearLayout.class);
    // Views that are both fields and click targets are found once with findRequiredView, then cast
    // to TextView with castView, so a single lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'mTodayTv' and method 'onClick'");
    target.mTodayTv = Utils.castView(view, R.id.tv_today, "field 'mTodayTv'", TextView.class);
    todayView = view;
    // The debounced listener ignores a tap that arrives right after a previous click before
    // forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mThisTv = Utils.findRequiredViewAsType(source, R.id.tv_this, "field 'mThisTv'", TextView.class);
    target.mThisDetailsTv = Utils.findRequiredViewAsType(source, R.id.tv_this_details, "field 'mThisDetailsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_appeal, "field 'mAppealTv' and method 'onClick'");
    target.mAppealTv = Utils.castView(view, R.id.tv_appeal, "field 'mAppealTv'", TextView.class);
    appealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dunning_advancement, "field 'mDunningAdvancementTv' and method 'onClick'");
    target.mDunningAdvancementTv = Utils.castView(view, R.id.tv_dunning_advancement, "field 'mDunningAdvancementTv'", TextView.class);
    dunningAdvancementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views are display-only fields, found with findRequiredViewAsType and given no
    // listener.
    target.mTailNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_tail_number, "field 'mTailNumberTv'", TextView.class);
    target.mOrderPerson = Utils.findRequiredViewAsType(source, R.id.tv_order_person, "field 'mOrderPerson'", TextView.class);
    target.mOutsetTv = Utils.findRequiredViewAsType(source, R.id.tv_outset, "field 'mOutsetTv'", TextView.class);
    target.mEndTv = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mEndTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_rule, "field 'mCancelRuleTv' and method 'onClick'");
    target.mCancelRuleTv = Utils.castView(view, R.id.tv_cancel_rule, "field 'mCancelRuleTv'", TextView.class);
    cancelRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appeal_rule, "field 'mAppealRuleTv' and method 'onClick'");
    target.mAppealRuleTv = Utils.castView(view, R.id.tv_appeal_rule, "field 'mAppealRuleTv'", TextView.class);
    appealRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
    target.mDeductionTv = Utils.findRequiredViewAsType(source, R.id.tv_deduction, "field 'mDeductionTv'", TextView.class);
    target.mCancelReasonLl = Utils.findRequiredViewAsType(source, R.id.ll_cancel_reason, "field 'mCancelReasonLl'", LinearLayout.class);
    target.mCancelReasonTv = Utils.findRequiredViewAsType(source, R.id.tv_cancel_reason, "field 'mCancelReasonTv'", TextView.class);
    target.mFailureReasonTv = Utils.findRequiredViewAsType(source, R.id.tv_failure_reason, "field 'mFailureReasonTv'", TextView.class);
    // next_iv gets a click listener but no activity field, so it is reachable only through
    // orderActionView.
    view = Utils.findRequiredView(source, R.id.next_iv, "method 'onClick'");
    orderActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CancellationOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, the activity must not touch any of these views, because each field
    // is null.
    target.tvOrderDate = null;
    target.mTodayLl = null;
    target.mTodayTv = null;
    target.mThisTv = null;
    target.mThisDetailsTv = null;
    target.mAppealTv = null;
    target.mDunningAdvancementTv = null;
    target.mTailNumberTv = null;
    target.mOrderPerson = null;
    target.mOutsetTv = null;
    target.mEndTv = null;
    target.mCancelRuleTv = null;
    target.mAppealRuleTv = null;
    target.mAvatarIv = null;
    target.mDeductionTv = null;
    target.mCancelReasonLl = null;
    target.mCancelReasonTv = null;
    target.mFailureReasonTv = null;

    // Listeners are cleared after the fields, so none of the six views keeps a reference to the
    // activity through the captured target.
    todayView.setOnClickListener(null);
    todayView = null;
    appealView.setOnClickListener(null);
    appealView = null;
    dunningAdvancementView.setOnClickListener(null);
    dunningAdvancementView = null;
    cancelRuleView.setOnClickListener(null);
    cancelRuleView = null;
    appealRuleView.setOnClickListener(null);
    appealRuleView = null;
    orderActionView.setOnClickListener(null);
    orderActionView = null;
  }
}
