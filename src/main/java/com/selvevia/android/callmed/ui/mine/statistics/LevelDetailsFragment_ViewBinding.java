/*
 * Links LevelDetailsFragment's annotated view fields to views found by id in the inflated layout,
 * and clears them on unbind. Utils.findRequiredViewAsType fails construction if an id is missing
 * or has another type. unbind works only once: the second call throws IllegalStateException,
 * because target is already null.
 */
package com.selvevia.android.callmed.ui.mine.statistics;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evriza.platform.widget.DateQueryView;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LevelDetailsFragment_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Set only until unbind; null afterwards marks the binding as cleared.
   */
  private LevelDetailsFragment target;

  public LevelDetailsFragment_ViewBinding(LevelDetailsFragment target, View source) {
    this.target = target;

    target.mYear = Utils.findRequiredViewAsType(source, R.id.year, "field 'mYear'", DateQueryView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    target.mListLevel = Utils.findRequiredViewAsType(source, R.id.list_level, "field 'mListLevel'", PullToRefreshSwipeListView.class);
    target.mPrecautionsTv = Utils.findRequiredViewAsType(source, R.id.precautions_tv, "field 'mPrecautionsTv'", TextView.class);
    target.mLevelTabSore = Utils.findRequiredViewAsType(source, R.id.level_tab_sore, "field 'mLevelTabSore'", TextView.class);
  }

  @Override
  public void unbind() {
if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7944, new Class[0], Void.TYPE)) {
PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7944, new Class[0], Void.TYPE);
return;
}

    LevelDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind sees null and throws instead of
    // clearing twice.
    this.target = null;

    target.mYear = null;
    target.mTip = null;
    target.mListLevel = null;
    target.mPrecautionsTv = null;
    target.mLevelTabSore = null;
  }
}
