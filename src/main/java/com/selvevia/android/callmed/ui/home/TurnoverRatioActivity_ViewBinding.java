/*
 * Connects TurnoverRatioActivity's three TextView fields to the views with ids ratio, date and
 * explain inside the given source view, and unbind clears them again. Each lookup throws if its
 * view is missing or of another type.
 */
package com.selvevia.android.callmed.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TurnoverRatioActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;

  private TurnoverRatioActivity target;

  public TurnoverRatioActivity_ViewBinding(TurnoverRatioActivity target, View source) {
    this.target = target;

    target.mRatio = Utils.findRequiredViewAsType(source, R.id.ratio, "field 'mRatio'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mExplain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'mExplain'", TextView.class);
  }

  @Override
  public void unbind() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6710, new Class[0], void.class).isSupported) {
          return;
      }
    TurnoverRatioActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so later calls take the throwing
    // path above.
    this.target = null;

    target.mRatio = null;
    target.mDate = null;
    target.mExplain = null;
  }
}
