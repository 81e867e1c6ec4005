/*
 * Wires ChangeServiceCityActivity to its layout. The constructor looks up the city TextView and
 * the change-cities button in the given root view and routes button clicks to the activity's
 * onClick. unbind clears both, so the activity no longer holds the views. Each method first asks
 * PatchProxy whether a redirect is registered through changeQuickRedirect; if so, it dispatches
 * there and skips its own body.
 */
package com.selvevia.android.callmed.ui.mine.basic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;

public class ChangeServiceCityActivity_ViewBinding implements Unbinder {
  public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;    private ChangeServiceCityActivity target;

  private View clickView;

  public ChangeServiceCityActivity_ViewBinding(final ChangeServiceCityActivity target, View source) {
    this.target = target;

    // Required lookups fail at bind time if the id is absent or the view has another type, instead
    // of leaving a null field.
    target.mRegisterCityTv = Utils.findRequiredViewAsType(source, R.id.register_city, "field 'mRegisterCityTv'", TextView.class);
    this.clickView = Utils.findRequiredView(source, R.id.btn_change_cities, "method 'onClick'");
    this.clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{p0}, this, changeQuickRedirect, false, 7086, new Class[]{View.class}, Void.TYPE)) {
          com.meituan.robust.PatchProxy.accessDispatch(new Object[]{p0}, this, changeQuickRedirect, false, 7086, new Class[]{View.class}, Void.TYPE);
          return;
        }
        target.onClick(p0);
      }
    });

  }

  @Override
  public void unbind() {
    if (com.meituan.robust.PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 7085, new Class[]{}, Void.TYPE)) {
      com.meituan.robust.PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 7085, new Class[]{}, Void.TYPE);
      return;
    }
    ChangeServiceCityActivity target = this.target;
    // A second unbind throws rather than doing nothing. target is cleared before the fields, so
    // any repeat call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRegisterCityTv = null;

    // Removing the listener drops the reference the click listener holds to the activity.
    this.clickView.setOnClickListener(null);
    this.clickView = null;

  }
}
