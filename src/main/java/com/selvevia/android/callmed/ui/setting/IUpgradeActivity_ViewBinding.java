/*
 * Connects IUpgradeActivity to its layout. The constructor looks up each required view by id,
 * casts it and stores it in the activity's fields. It also registers debounced click listeners on
 * next_tv and msg_tv that forward to activity.onClick. unbind reverses this by clearing the fields
 * and detaching the listeners, and it can run only once, because a second call finds no activity
 * and throws.
 */
package com.selvevia.android.callmed.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IUpgradeActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Set by the constructor and nulled by unbind; the null value is how unbind knows the bindings
   * were already cleared.
   */
  private IUpgradeActivity activity;

  /**
   * The clickable views are kept so unbind can detach their listeners after the activity fields
   * are cleared.
   */
  private View nextView;

  private View msgView;

  public IUpgradeActivity_ViewBinding(IUpgradeActivity activity, View source) {
    this.activity = activity;
    activity.mStepOneTv = Utils.findRequiredViewAsType(source, R.id.step_1_tv, "field 'mStepOneTv'", TextView.class);
    activity.mStepTwoTv = Utils.findRequiredViewAsType(source, R.id.step_2_tv, "field 'mStepTwoTv'", TextView.class);
    activity.mStepThreeTv = Utils.findRequiredViewAsType(source, R.id.step_3_tv, "field 'mStepThreeTv'", TextView.class);
    activity.mQuestionTv = Utils.findRequiredViewAsType(source, R.id.question_tv, "field 'mQuestionTv'", TextView.class);
    // next_tv is looked up once and used both as the mNextTv field and as a click source, which is
    // why the lookup message names both the field and the method.
    View view = Utils.findRequiredView(source, R.id.next_tv, "field 'mNextTv' and method 'onClick'");
    activity.mNextTv = Utils.castView(view, R.id.next_tv, "field 'mNextTv'", TextView.class);
        nextView = view;
        // DebouncingOnClickListener calls doClick only for clicks that are not in quick
        // succession, so rapid repeated taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void doClick(View v) {
            // When PatchProxy reports the call as supported, the forward to onClick is skipped;
            // otherwise the click reaches the activity.
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8065, new Class[]{View.class}, void.class).isSupported) {
              return;
            }
            activity.onClick(v);
          }
    });
    activity.mUpgradeLv = Utils.findRequiredViewAsType(source, R.id.upgrade_lv, "field 'mUpgradeLv'", ListView.class);
    activity.mIconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'mIconIv'", ImageView.class);
    activity.mResultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'mResultTv'", TextView.class);
    activity.mSuccessRl = Utils.findRequiredViewAsType(source, R.id.success_rl, "field 'mSuccessRl'", RelativeLayout.class);
    // msg_tv has no field in the activity; it is kept here only so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.msg_tv, "method 'onClick'");
        msgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void doClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8066, new Class[]{View.class}, void.class).isSupported) {
              return;
            }
            activity.onClick(v);
          }
    });
  }

  @Override
  public void unbind() {
    // The same PatchProxy check can skip the whole unbind, leaving every binding in place.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8064, new Class[0], void.class).isSupported) return;
    IUpgradeActivity target = activity;
    // A second unbind fails here because the first one set activity to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStepOneTv = null;
    target.mStepTwoTv = null;
    target.mStepThreeTv = null;
    target.mQuestionTv = null;
    target.mNextTv = null;
    target.mUpgradeLv = null;
    target.mIconIv = null;
    target.mResultTv = null;
    target.mSuccessRl = null;
    activity = null;

        nextView.setOnClickListener(null);
        nextView = null;
        msgView.setOnClickListener(null);
        msgView = null;
  }
}
