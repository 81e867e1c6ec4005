/*
 * Wires LeaveMessageActivity to its layout: it stores the message list and text views into the
 * activity's fields and routes clicks on the back view to the activity's onClick. unbind reverses
 * this so the views can be released.
 */
package com.selvevia.android.callmed.ui.core.trip;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvevia.android.callmed.R;

public class LeaveMessageActivity_ViewBinding implements Unbinder {
  private LeaveMessageActivity target;

  private View viewBack;

  /**
   * Each findRequired call throws if its id is missing from source; the quoted text names the
   * field or method in that error.
   */
  public LeaveMessageActivity_ViewBinding(final LeaveMessageActivity target, View source) {
    this.target = target;

    View view;
    target.mMessages = Utils.findRequiredViewAsType(source, R.id.messages, "field 'mMessages'", ListView.class);
    target.mOtherMessage = Utils.findRequiredViewAsType(source, R.id.other_message, "field 'mOtherMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    // DebouncingOnClickListener wraps the handler, so repeated taps in quick succession reach
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LeaveMessageActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessages = null;
    target.mOtherMessage = null;

    // Removing the listener drops the anonymous class's reference to the activity, and clearing
    // viewBack lets the view be collected.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
