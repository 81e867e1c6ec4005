/*
 * Binds the name and amount TextViews of one CostAdapter row into a CostAdapter.Holder and clears
 * them again in unbind. Both ids must be present in the source view or the constructor fails.
 */
package com.selvevia.android.callmed.ui.core.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CostAdapter$Holder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  private CostAdapter.Holder target;

  public CostAdapter$Holder_ViewBinding(CostAdapter.Holder target, View source) {
    this.target = target;

    target.costNameTv = Utils.findRequiredViewAsType(source, R.id.cost_name_tv, "field 'costNameTv'", TextView.class);
    target.costNumTv = Utils.findRequiredViewAsType(source, R.id.cost_num_tv, "field 'costNumTv'", TextView.class);
  }

  @Override
  public void unbind() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5320, new Class[0],
        void.class).isSupported) {
      return;
    }
    CostAdapter.Holder target = this.target;
    // A second unbind throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.costNameTv = null;
    target.costNumTv = null;
  }
}
