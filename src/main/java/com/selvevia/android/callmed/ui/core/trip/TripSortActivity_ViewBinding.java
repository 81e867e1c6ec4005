/*
 * Connects TripSortActivity's annotated fields and click handler to the views under a given root.
 * The constructor looks up the list, the header and the confirm view by id and assigns them to the
 * activity. It then routes clicks on the confirm and right-text views through debouncing listeners
 * to onClick. unbind undoes this and may run only once.
 */
package com.selvevia.android.callmed.ui.core.trip;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;

public class TripSortActivity_ViewBinding implements Unbinder {
  private TripSortActivity target;

  private View viewRightText;

  private View viewConfirm;

  public TripSortActivity_ViewBinding(final TripSortActivity target, View source) {
    this.target = target;

    View view;
    // These lookups throw if the id is missing or has the wrong type, and the quoted text names
    // the field in that error.
    target.rvTripSort = Utils.findRequiredViewAsType(source, R.id.rv_trip_sort, "field 'rvTripSort'", RecyclerView.class);
    target.rlFirst = Utils.findRequiredViewAsType(source, R.id.rl_first, "field 'rlFirst'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewConfirm = view;
    // The debouncing listener drops a repeat click that arrives right after one already handled,
    // which keeps the confirm button from submitting twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onClick'");
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TripSortActivity target = this.target;
    // Clearing target marks the binding as released, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTripSort = null;
    target.rlFirst = null;
    target.tvConfirm = null;

    // Removing the listeners stops the views from keeping a reference back to the activity.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
  }
}
