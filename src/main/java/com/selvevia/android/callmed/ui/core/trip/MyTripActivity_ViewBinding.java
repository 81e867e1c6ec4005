/*
 * Connects MyTripActivity's left title view and right text view to its onClick handler and removes
 * both listeners on unbind. It binds no fields, so unbind only clears the two listeners and its
 * own references.
 */
package com.selvevia.android.callmed.ui.core.trip;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;

public class MyTripActivity_ViewBinding implements Unbinder {
  private MyTripActivity target;

  private View viewLeft;

  private View viewRightText;

  /**
   * Either lookup throws if its id is absent from source. Both clicks go to the same onClick,
   * which tells them apart by view id.
   */
  public MyTripActivity_ViewBinding(final MyTripActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_view, "method 'onClick'");
    viewLeft = view;
    // Debouncing drops extra taps that arrive in quick succession, so finish is not called twice
    // from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onClick'");
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops their anonymous references to the activity.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
  }
}
