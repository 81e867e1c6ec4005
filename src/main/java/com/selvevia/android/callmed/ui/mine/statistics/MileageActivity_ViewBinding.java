/*
 * Connects MileageActivity's annotated fields to views under the given root and sends taps on the
 * modify-date text to its onClick. The constructor needs the layout already inflated, because each
 * required lookup throws when its id is absent. unbind clears every field and the listener, and it
 * works only once.
 */
package com.selvevia.android.callmed.ui.mine.statistics;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.platform.widget.DateQueryView;
import com.selvevia.android.callmed.R;

public class MileageActivity_ViewBinding implements Unbinder {
  private MileageActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View viewModifyQueryDate;

  public MileageActivity_ViewBinding(final MileageActivity target, View source) {
    this.target = target;

    View view;
    target.mYear = Utils.findRequiredViewAsType(source, R.id.yearStart, "field 'mYear'", DateQueryView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.dateTipStart, "field 'mTip'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.userPhoto, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.userRealName, "field 'mName'", TextView.class);
    target.mDataBg = Utils.findRequiredViewAsType(source, R.id.layoutPage2, "field 'mDataBg'", FrameLayout.class);
    target.mMile = Utils.findRequiredViewAsType(source, R.id.tvMile, "field 'mMile'", TextView.class);
    target.mDatePeriodTv = Utils.findRequiredViewAsType(source, R.id.tvDatePeriod, "field 'mDatePeriodTv'", TextView.class);
    // This view is both a field and a click source, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tvModifyQueryDate, "field 'mModifyQueryDateTv' and method 'onClick'");
    target.mModifyQueryDateTv = Utils.castView(view, R.id.tvModifyQueryDate, "field 'mModifyQueryDateTv'", TextView.class);
    viewModifyQueryDate = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MileageActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of writing nulls into a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mYear = null;
    target.mTip = null;
    target.mAvatar = null;
    target.mName = null;
    target.mDataBg = null;
    target.mMile = null;
    target.mDatePeriodTv = null;
    target.mModifyQueryDateTv = null;

    viewModifyQueryDate.setOnClickListener(null);
    viewModifyQueryDate = null;
  }
}
