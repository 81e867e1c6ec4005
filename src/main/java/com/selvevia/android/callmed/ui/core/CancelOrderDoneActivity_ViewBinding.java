/*
 * Connects CancelOrderDoneActivity's annotated fields to views found under the given root, and
 * routes the confirm button's clicks to the activity's onClick through a
 * DebouncingOnClickListener, which drops taps that closely follow a previous click. unbind
 * reverses this: it nulls every field, detaches the listener and clears its own references. A
 * second call to unbind throws IllegalStateException.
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

public class CancelOrderDoneActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and nulled there; a null value is how a repeated unbind is detected.
   */
  private CancelOrderDoneActivity target;

  /**
   * Kept only so unbind can remove the click listener from the button.
   */
  private View iKnowView;

  public CancelOrderDoneActivity_ViewBinding(CancelOrderDoneActivity target, View source) {
    this.target = target;

    View view;
    target.mResponseTv = Utils.findRequiredViewAsType(source, R.id.tv_response, "field 'mResponseTv'", TextView.class);
    target.mStartAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_start_location, "field 'mStartAddressTv'", TextView.class);
    target.mEndAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_end_location, "field 'mEndAddressTv'", TextView.class);
    target.mCustomerHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_customer_head, "field 'mCustomerHeadIv'", ImageView.class);
    target.mCustomerPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'mCustomerPhoneTv'", TextView.class);
    // One lookup serves both as the mIKnowTv field and as the click source; findRequiredView fails
    // with an error naming the field and method if the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_i_know, "field 'mIKnowTv' and method 'onClick'");
    target.mIKnowTv = Utils.castView(view, R.id.btn_i_know, "field 'mIKnowTv'", TextView.class);
    iKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFineReasonTv = Utils.findRequiredViewAsType(source, R.id.tv_fine_reason, "field 'mFineReasonTv'", TextView.class);
    target.mTripInfoLl = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'mTripInfoLl'", LinearLayout.class);
    target.mTripDesTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTripDesTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CancelOrderDoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResponseTv = null;
    target.mStartAddressTv = null;
    target.mEndAddressTv = null;
    target.mCustomerHeadIv = null;
    target.mCustomerPhoneTv = null;
    target.mIKnowTv = null;
    target.mFineReasonTv = null;
    target.mTripInfoLl = null;
    target.mTripDesTv = null;

    // Removing the listener drops the button's reference to the activity through the captured
    // target.
    iKnowView.setOnClickListener(null);
    iKnowView = null;
  }
}
