/*
 * Binds FmViewPager's views: the constructor finds the pager and the dot row by id in the source
 * view and assigns them to the target's package-visible fields. unbind clears those fields and the
 * target, so a second unbind throws IllegalStateException.
 */
package com.selvevia.android.callmed.ui.wediget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FmViewPager_ViewBinding implements Unbinder {
  private FmViewPager target;

  public FmViewPager_ViewBinding(FmViewPager target, View source) {
    this.target = target;

    // Throws if no view with this id exists or if it has another type.
    target.myViewPager = Utils.findRequiredViewAsType(source, R.id.rvAdContainer, "field 'myViewPager'", CustomViewPager.class);
    target.llPoint = Utils.findRequiredViewAsType(source, R.id.llPoint, "field 'llPoint'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8146, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    FmViewPager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myViewPager = null;
    target.llPoint = null;
  }

  public static ChangeQuickRedirect changeQuickRedirect;
}
