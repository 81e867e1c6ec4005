/*
 * Connects a ServeStarEvaluateActivity to its layout. The constructor finds nineteen views under
 * the given root by id, stores them in the activity's fields, and wires the right_view click to
 * the activity's onClick. unbind reverses this by nulling those fields and dropping the listener,
 * and it may run only once per binding. Each PatchProxy.proxy check lets a Robust patch take over
 * a method; when the check reports isSupported, the original body is skipped.
 */
package com.selvevia.android.callmed.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ServeStarEvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Robust patch hook read by the PatchProxy.proxy calls in this class; while it is null, the
   * original method bodies run.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Activity whose fields are filled. unbind sets this to null, which marks the binding as
   * cleared.
   */
  private ServeStarEvaluateActivity target;

  /**
   * Kept only so unbind can detach the click listener set in the constructor.
   */
  private View rightView;

  public ServeStarEvaluateActivity_ViewBinding(final ServeStarEvaluateActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup must find a view of the stated type under source, or Butterknife throws an error
    // naming the field in the quoted text. The five numbered groups each take a rating row, a
    // progress bar and a text view.
    target.textStarNum = Utils.findRequiredViewAsType(source, R.id.text_star_num, "field 'textStarNum'", TextView.class);
    target.layoutRatingBar = Utils.findRequiredViewAsType(source, R.id.layout_rating_bar, "field 'layoutRatingBar'", LinearLayout.class);
    target.textStarMsg = Utils.findRequiredViewAsType(source, R.id.text_star_msg, "field 'textStarMsg'", TextView.class);
    target.textStarPingJunNum = Utils.findRequiredViewAsType(source, R.id.text_star_ping_jun_num, "field 'textStarPingJunNum'", TextView.class);
    target.layoutRatingBar01 = Utils.findRequiredViewAsType(source, R.id.layout_rating_bar01, "field 'layoutRatingBar01'", LinearLayout.class);
    target.progressBar01 = Utils.findRequiredViewAsType(source, R.id.progressBar01, "field 'progressBar01'", ProgressBar.class);
    target.textOrder01 = Utils.findRequiredViewAsType(source, R.id.text_order_01, "field 'textOrder01'", TextView.class);
    target.layoutRatingBar02 = Utils.findRequiredViewAsType(source, R.id.layout_rating_bar02, "field 'layoutRatingBar02'", LinearLayout.class);
    target.progressBar02 = Utils.findRequiredViewAsType(source, R.id.progressBar02, "field 'progressBar02'", ProgressBar.class);
    target.textOrder02 = Utils.findRequiredViewAsType(source, R.id.text_order_02, "field 'textOrder02'", TextView.class);
    target.layoutRatingBar03 = Utils.findRequiredViewAsType(source, R.id.layout_rating_bar03, "field 'layoutRatingBar03'", LinearLayout.class);
    target.progressBar03 = Utils.findRequiredViewAsType(source, R.id.progressBar03, "field 'progressBar03'", ProgressBar.class);
    target.textOrder03 = Utils.findRequiredViewAsType(source, R.id.text_order_03, "field 'textOrder03'", TextView.class);
    target.layoutRatingBar04 = Utils.findRequiredViewAsType(source, R.id.layout_rating_bar04, "field 'layoutRatingBar04'", LinearLayout.class);
    target.progressBar04 = Utils.findRequiredViewAsType(source, R.id.progressBar04, "field 'progressBar04'", ProgressBar.class);
    target.textOrder04 = Utils.findRequiredViewAsType(source, R.id.text_order_04, "field 'textOrder04'", TextView.class);
    target.layoutRatingBar05 = Utils.findRequiredViewAsType(source, R.id.layout_rating_bar05, "field 'layoutRatingBar05'", LinearLayout.class);
    target.progressBar05 = Utils.findRequiredViewAsType(source, R.id.progressBar05, "field 'progressBar05'", ProgressBar.class);
    target.textOrder05 = Utils.findRequiredViewAsType(source, R.id.text_order_05, "field 'textOrder05'", TextView.class);
    // right_view has no field in the activity; it is looked up only to receive the click handler.
    view = Utils.findRequiredView(source, R.id.right_view, "method 'onClick'");
    rightView = view;
    // The debouncing listener collapses rapid repeat taps before it hands the click to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View p0) {
        // A patched doClick replaces the forward to the activity.
        if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 6674,
            new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6673,
        new Class[0], Void.TYPE).isSupported) {
      return;
    }
    ServeStarEvaluateActivity target = this.target;
    // A second unbind on the same binding fails here instead of touching fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textStarNum = null;
    target.layoutRatingBar = null;
    target.textStarMsg = null;
    target.textStarPingJunNum = null;
    target.layoutRatingBar01 = null;
    target.progressBar01 = null;
    target.textOrder01 = null;
    target.layoutRatingBar02 = null;
    target.progressBar02 = null;
    target.textOrder02 = null;
    target.layoutRatingBar03 = null;
    target.progressBar03 = null;
    target.textOrder03 = null;
    target.layoutRatingBar04 = null;
    target.progressBar04 = null;
    target.textOrder04 = null;
    target.layoutRatingBar05 = null;
    target.progressBar05 = null;
    target.textOrder05 = null;

    // Removing the listener releases the anonymous class, which holds the activity through target.
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
