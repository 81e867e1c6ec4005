/*
 * Fills MessageDetailActivity's three text views and wires the left_view back button to the
 * activity's onClick through a debouncing listener, so rapid repeat taps are dropped. unbind
 * clears the fields and the listener and may run only once: a second call throws because the
 * activity reference is already null. Every lookup is required, so the layout must contain all
 * four ids.
 */
package com.selvevia.android.callmed.ui.home.msg;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity activity;

  private View backButton;

  public MessageDetailActivity_ViewBinding(final MessageDetailActivity activity, View view) {
    this.activity = activity;

    activity.mTitle = Utils.findRequiredViewAsType(view, R.id.title, "field 'mTitle'", TextView.class);
    activity.mTime = Utils.findRequiredViewAsType(view, R.id.time, "field 'mTime'", TextView.class);
    activity.mDetail = Utils.findRequiredViewAsType(view, 2131296618, "field 'mDetail'", TextView.class);
    // The "method 'onClick'" text only labels the error thrown if the view is absent.
    backButton = Utils.findRequiredView(view, com.evriza.base.R.id.left_view, "method 'onClick'");
    backButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MessageDetailActivity activity = this.activity;
    // A repeated unbind finds the activity already nulled and throws.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.activity = null;
    activity.mTitle = null;
    activity.mTime = null;
    activity.mDetail = null;

    // Removing the listener drops the anonymous listener's hold on the activity before the view
    // reference is cleared.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
