/*
 * Attaches FeedbackActivity's views and its submit click handler from an inflated view tree, and
 * detaches them again in unbind. The constructor fills the activity's fields, and unbind clears
 * them along with the listener.
 */
package com.selvevia.android.callmed.ui.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View submitView;

  public FeedbackActivity_ViewBinding(
      final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers fail right away if an id is missing from the layout, rather than
    // leaving a null field.
    target.mOpinionEt = Utils.findRequiredViewAsType(source, R.id.et_opinion, "field 'mOpinionEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mSubmitTv' and method 'onClick'");
    target.mSubmitTv = Utils.castView(view, R.id.tv_submit, "field 'mSubmitTv'", TextView.class);
    // The submit view is kept so that unbind can remove its listener.
    submitView = view;
    // The debouncing listener drops rapid repeated taps, which limits double submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mSubmitLl = Utils.findRequiredView(source, R.id.ll_submit, "field 'mSubmitLl'");
    target.mSuccessLl = Utils.findRequiredView(source, R.id.ll_success, "field 'mSuccessLl'");
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOpinionEt = null;
    target.mSubmitTv = null;
    target.mSubmitLl = null;
    target.mSuccessLl = null;

    // Clearing the listener stops the view from keeping a reference to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
