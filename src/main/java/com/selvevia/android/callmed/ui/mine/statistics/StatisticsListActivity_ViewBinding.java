/*
 * Wires six tappable items of StatisticsListActivity to its single onClick, which tells them apart
 * by view id. Each view comes from a required lookup, so the constructor throws if any id is
 * missing from the inflated layout. Each view is kept in a field only so that unbind can remove
 * its listener. unbind clears the target first, so a second call throws instead of running again.
 */
package com.selvevia.android.callmed.ui.mine.statistics;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvevia.android.callmed.R;

public class StatisticsListActivity_ViewBinding implements Unbinder {
  private StatisticsListActivity target;

  private View viewMile;

  private View viewTravelTime;

  private View viewHighTime;

  private View viewDaySubsidy;

  private View viewOnLineDetail;

  private View viewLevelDetails;

  public StatisticsListActivity_ViewBinding(final StatisticsListActivity target, View source) {
    this.target = target;

    View view;
    // No field is bound here; the lookup message names only the method, and the view serves just
    // to carry the listener.
    view = Utils.findRequiredView(source, R.id.tvMile, "method 'onClick'");
    viewMile = view;
    // Debouncing ignores a tap that arrives before the previous one has been handled; the same
    // wrapper is repeated for each of the six views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_the_travel_time, "method 'onClick'");
    viewTravelTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHighTime, "method 'onClick'");
    viewHighTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.daySubsidy, "method 'onClick'");
    viewDaySubsidy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_on_line_detail, "method 'onClick'");
    viewOnLineDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_level_details, "method 'onClick'");
    viewLevelDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StatisticsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener drops the anonymous listener that refers back to the activity through
    // the target.
    viewMile.setOnClickListener(null);
    viewMile = null;
    viewTravelTime.setOnClickListener(null);
    viewTravelTime = null;
    viewHighTime.setOnClickListener(null);
    viewHighTime = null;
    viewDaySubsidy.setOnClickListener(null);
    viewDaySubsidy = null;
    viewOnLineDetail.setOnClickListener(null);
    viewOnLineDetail = null;
    viewLevelDetails.setOnClickListener(null);
    viewLevelDetails = null;
  }
}
