/*
 * Links LevelFragment's annotated view fields to views found by id in the inflated layout, and
 * clears them on unbind. Utils.findRequiredViewAsType fails construction if any id is missing or
 * has another type. unbind works once only: after it, target is null and a second call throws
 * IllegalStateException.
 */
package com.selvevia.android.callmed.ui.mine.statistics;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evriza.platform.widget.DateQueryView;
import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LevelFragment_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private LevelFragment target;

  public LevelFragment_ViewBinding(LevelFragment target, View source) {
    this.target = target;

    target.mYear = Utils.findRequiredViewAsType(source, R.id.year, "field 'mYear'", DateQueryView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mDataBg = Utils.findRequiredViewAsType(source, R.id.data_bg, "field 'mDataBg'", FrameLayout.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.level, "field 'mLevel'", TextView.class);
  }

  @Override
  public void unbind() {
if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7961, new Class[0], Void.TYPE)) {
PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7961, new Class[0], Void.TYPE);
return;
}

    LevelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the check above instead
    // of running again.
    this.target = null;

    target.mYear = null;
    target.mTip = null;
    target.mAvatar = null;
    target.mName = null;
    target.mDataBg = null;
    target.mLevel = null;
  }
}
