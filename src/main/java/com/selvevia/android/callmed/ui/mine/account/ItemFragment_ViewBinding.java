/*
 * ButterKnife binding for ItemFragment. The constructor finds the recycler view and the empty view
 * in the inflated source view and stores them on the fragment; unbind clears both fields and drops
 * the stored fragment.
 */
package com.selvevia.android.callmed.ui.mine.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.ui.wediget.RecyclerViewEmptySupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ItemFragment_ViewBinding implements Unbinder {

  private ItemFragment fragment;

  public ItemFragment_ViewBinding(ItemFragment fragment, View source) {
    this.fragment = fragment;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    fragment.mRecyclerView = Utils
        .findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'",
            RecyclerViewEmptySupport.class);
    fragment.mEmptyView = Utils
        .findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7004, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7004, new Class[0], Void.TYPE);
      return;
    }
    ItemFragment target = this.fragment;
    if (target == null) {
      // Unbind works once only; a second call finds fragment already null and throws here.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;
  }

  public static ChangeQuickRedirect changeQuickRedirect;
}
