/*
 * Binds a ServiceEvaluationActivity to its layout. The constructor stores the grade, date, rate,
 * star and rule text views in the activity's fields. It also attaches debounced click listeners to
 * the rule text and to the two rows grab_order_rate_rl and serve_star_rl, and all three forward to
 * the same onClick. unbind clears the fields and detaches the three listeners, and it throws if
 * the binding was already cleared.
 */
package com.selvevia.android.callmed.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ServiceEvaluationActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * unbind sets this to null; a null here means the bindings are gone.
   */
  private ServiceEvaluationActivity target;

  /**
   * The three click views are kept only so unbind can remove their listeners.
   */
  private View ruleView;

  private View grabOrderRateView;

  private View serveStarView;

  public ServiceEvaluationActivity_ViewBinding(final ServiceEvaluationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an error naming the field in the quoted text if the view is
    // absent or of another type.
    target.mGrade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'mGrade'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mRate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'mRate'", TextView.class);
    target.mStar = Utils.findRequiredViewAsType(source, R.id.star, "field 'mStar'", TextView.class);
    // The rule view is both a field and a click target, so it is found once and then cast to
    // TextView for the field.
    view = Utils.findRequiredView(source, R.id.rule, "field 'mRule' and method 'onClick'");
    target.mRule = Utils.castView(view, R.id.rule, "field 'mRule'", TextView.class);
    ruleView = view;
    // Each debounced listener hands the view to the activity's onClick, which picks the action by
    // the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View p0) {
        if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 6684,
            new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.grab_order_rate_rl, "method 'onClick'");
    grabOrderRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View p0) {
        if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 6685,
            new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.serve_star_rl, "method 'onClick'");
    serveStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View p0) {
        if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 6686,
            new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6683,
        new Class[0], Void.TYPE).isSupported) {
      return;
    }
    ServiceEvaluationActivity target = this.target;
    // Stops a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGrade = null;
    target.mDate = null;
    target.mRate = null;
    target.mStar = null;
    target.mRule = null;

    // Detaching the listeners drops the anonymous classes that keep target alive.
    ruleView.setOnClickListener(null);
    ruleView = null;
    grabOrderRateView.setOnClickListener(null);
    grabOrderRateView = null;
    serveStarView.setOnClickListener(null);
    serveStarView = null;
  }
}
