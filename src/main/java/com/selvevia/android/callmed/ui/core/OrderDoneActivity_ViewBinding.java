/*
 * Binds the views of OrderDoneActivity's layout into the activity's fields, wires three of them to
 * the activity's single onClick handler, and undoes all of it in unbind. The constructor looks up
 * each required view by id in the source view and writes it straight into the target, so the
 * layout must contain every id or construction fails. The clickable views are also kept in this
 * object's own fields, because unbind needs them to detach the listeners after the activity's
 * references are cleared. unbind may run only once per binding.
 */
package com.selvevia.android.callmed.ui.core;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.common.view.SlideToUnlockView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderDoneActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Non-null while the binding is live; unbind sets it to null.
   */
  private OrderDoneActivity target;
  /**
   * Held only so unbind can remove the click listener from this view; the same holds for the two
   * fields below.
   */
  private View doneLlView;
  private View drawInCarTvView;
  private View billDetailView;

  public OrderDoneActivity_ViewBinding(final OrderDoneActivity target, View source) {
    this.target = target;

    View view;
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.MoneyTv, "field 'mMoneyTv'", TextView.class);
    target.mOrderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'mOrderMoney'", TextView.class);
    target.mCustomMoneyLabel = Utils.findRequiredViewAsType(source, R.id.custom_money_label, "field 'mCustomMoneyLabel'", TextView.class);
    target.mStartAddressTv = Utils.findRequiredViewAsType(source, R.id.order_start_address_tv, "field 'mStartAddressTv'", TextView.class);
    target.mEndAddressTv = Utils.findRequiredViewAsType(source, R.id.end_address_tv, "field 'mEndAddressTv'", TextView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.order_avatar_iv, "field 'mAvatarIv'", ImageView.class);
    target.mUserPhoneTv = Utils.findRequiredViewAsType(source, R.id.user_phone_tv, "field 'mUserPhoneTv'", TextView.class);
    target.mOrderPerson = Utils.findRequiredViewAsType(source, R.id.order_person, "field 'mOrderPerson'", TextView.class);
    // If the view is missing, this description string goes into the error message and names both
    // the field and the method that the view feeds.
    view = Utils.findRequiredView(source, R.id.done_ll, "field 'mDoneLl' and method 'onClick'");
    target.mDoneLl = Utils.castView(view, R.id.done_ll, "field 'mDoneLl'", LinearLayout.class);
    doneLlView = view;
    // DebouncingOnClickListener drops a repeated tap that arrives before the previous one has been
    // handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View p0) {
        if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 5304,
            new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        // All three clickable views call the same target.onClick, which must tell them apart by
        // the view passed in, for example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_in_car_tv, "field 'mDrawInCarTv' and method 'onClick'");
    target.mDrawInCarTv = Utils.castView(view, R.id.draw_in_car_tv, "field 'mDrawInCarTv'", TextView.class);
    drawInCarTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View p0) {
        if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 5305,
            new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        target.onClick(p0);
      }
    });
    target.mSecondTv = Utils.findRequiredViewAsType(source, R.id.second_tv, "field 'mSecondTv'", TextView.class);
    target.mOrderTypeTv = Utils.findRequiredViewAsType(source, R.id.order_type_tv, "field 'mOrderTypeTv'", TextView.class);
    target.mNearShuttleListView = Utils.findRequiredViewAsType(source, R.id.near_shuttle_list_view, "field 'mNearShuttleListView'", ListView.class);
    target.mNormalOrderLl = Utils.findRequiredViewAsType(source, R.id.ll_normal_order, "field 'mNormalOrderLl'", LinearLayout.class);
    target.mSlideUnlockView = Utils.findRequiredViewAsType(source, R.id.slide_unlock_view, "field 'mSlideUnlockView'", SlideToUnlockView.class);
    target.mFinishOrderLl = Utils.findRequiredViewAsType(source, R.id.finish_order_ll, "field 'mFinishOrderLl'", LinearLayout.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
    // Third clickable view, wired the same way as the two above.
    view = Utils.findRequiredView(source, R.id.tv_bill_detail, "field 'tvBillDetail' and method 'onClick'");
    target.tvBillDetail = Utils.castView(view, R.id.tv_bill_detail, "field 'tvBillDetail'", TextView.class);
    billDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View p0) {
        if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 5306,
            new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        target.onClick(p0);
      }
    });
    target.bottomActionFl = Utils.findRequiredViewAsType(source, R.id.act_order_done_bottom_action_fl, "field 'bottomActionFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // If a patch handles unbind, none of the clearing below runs.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5303, new Class[0], void.class).isSupported) {
      return;
    }
    OrderDoneActivity target = this.target;
    // A second unbind call throws here instead of reaching the view fields, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails at the check above.
    this.target = null;

    // After this block the activity holds no references to the bound views, so any activity code
    // that touches them after unbind sees null.
    target.mMoneyTv = null;
    target.mOrderMoney = null;
    target.mCustomMoneyLabel = null;
    target.mStartAddressTv = null;
    target.mEndAddressTv = null;
    target.mAvatarIv = null;
    target.mUserPhoneTv = null;
    target.mOrderPerson = null;
    target.mDoneLl = null;
    target.mDrawInCarTv = null;
    target.mSecondTv = null;
    target.mOrderTypeTv = null;
    target.mNearShuttleListView = null;
    target.mNormalOrderLl = null;
    target.mSlideUnlockView = null;
    target.mFinishOrderLl = null;
    target.tvPayStatus = null;
    target.tvBillDetail = null;
    target.bottomActionFl = null;

    // Detaching the listeners drops the anonymous classes that capture target, so these views no
    // longer reach the activity through their click listeners.
    doneLlView.setOnClickListener(null);
    doneLlView = null;
    drawInCarTvView.setOnClickListener(null);
    drawInCarTvView = null;
    billDetailView.setOnClickListener(null);
    billDetailView = null;
  }
}
